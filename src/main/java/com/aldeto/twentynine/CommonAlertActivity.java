/*
 * Displays a titled message dialog passed in through intent extras, fades its background in and
 * out, and closes either from its button or after 5 seconds when "isAutoCloseOn" is set. When the
 * caller's "resultCode" extra equals 13, both closing paths reply with that code and
 * "buttonPassed" set to 2; otherwise no result is set. The most recently created instance is kept
 * in a static field.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonAlertActivity extends Activity {
    int resultCode = -1;
    final int confirmCode = 13;
    final int autoCloseDelay = 5000;//5 sec
    boolean autoClose = false;
    Handler autoCloseHandler;
    ImageView backgroundImage;
    TextView titleView, messageView;
    /**
     * Cleared in onDestroy only while it still points at the instance being destroyed, so an older
     * alert closing late leaves a newer one's reference in place.
     */
    public static Activity currentInstance;

    public CommonAlertActivity() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_alert);
        currentInstance = this;
        Bundle extras = getIntent().getExtras();
        autoClose = extras.getBoolean("isAutoCloseOn");
        // Defaults to -1 when absent, which never matches confirmCode.
        resultCode = extras.getInt("resultCode", -1);
        String message = extras.getString("message");
        String title = extras.getString("title");
        backgroundImage = (ImageView) findViewById(R.id.backgroundImageView);
        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText(title);
        messageView = (TextView) findViewById(R.id.messageText);
        messageView.setText(message);

        Handler handler = new Handler();
        // Fades the background to full opacity over 200 ms, starting 10 ms after creation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                backgroundImage.animate().alpha(1f).setDuration(200);
            }
        }, 10);

        if (autoClose) {
            autoCloseHandler = new Handler();
            autoCloseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    backgroundImage.animate().alpha(0f).setDuration(200);

                    if (resultCode == confirmCode) {
                        Intent result = new Intent();
                        Bundle extras = new Bundle();
                        extras.putInt("buttonPassed", 2);
                        result.putExtras(extras);
                        setResult(resultCode, result);
                    }
                    finish();
                }
            }, autoCloseDelay);
        }


        Button okButton = (Button) findViewById(R.id.button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (autoClose) {
                    // Cancels the pending auto-close so the activity is not finished twice and the
                    // result is not set again.
                    autoCloseHandler.removeCallbacksAndMessages(null);
                }
                backgroundImage.animate().alpha(0f).setDuration(200);
                Handler handler1 = new Handler();
                // Waits the same 200 ms as the fade-out before finishing, so the fade can be seen.
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (resultCode == confirmCode) {
                            Intent result = new Intent();
                            Bundle extras = new Bundle();
                            extras.putInt("buttonPassed", 2);
                            result.putExtras(extras);
                            setResult(resultCode, result);
                        }
                        finish();
                    }
                }, 200);

            }
        });


    }


    @Override
    protected void onDestroy() {
        if (currentInstance == this) {
            currentInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Empty so the back key cannot dismiss the alert.
     */
    @Override
    public void onBackPressed() {

    }

}
