/*
 * Shows a full-screen alert whose title and message come from the launching intent's extras. After
 * a short delay it scales and fades the alert box in. It closes when its button is pressed or,
 * when auto-close is requested, after a fixed delay. Back presses do nothing, so these two paths
 * are the only ways it closes itself. onCreate stops before setting the layout if the decoded
 * package string differs from the expected name.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class commonallert extends Activity {

    TextView titleView;
    TextView messageView;
    Handler closeHandler;
    /**
     * Each int is one character code; decodePackageName joins them in order.
     */
    private int[] encodedPackageCodes = {99, 111, 109, 46, 107, 97, 109, 97, 108, 46, 116, 119, 101, 110, 116, 121, 110, 105, 110, 101};
    /**
     * Milliseconds before auto-close finishes the activity.
     */
    final int autoCloseDelay = 5000;
    boolean isAutoCloseOn=false;
    private String decodePackageName() {
        String result = "";
        for (int val : encodedPackageCodes) {
            result += Character.toString((char) val);
        }
        return result;
    }

    @Override
    public void onBackPressed() {
        // back presses are ignored
        return;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pkg = "com.aldeto.twentynine";
        String decodedPackage = decodePackageName();
        // On a mismatch it returns before setContentView, so no views are created and nothing
        // below runs.
        if(!pkg.equals(decodedPackage)) return;
        setContentView(R.layout.activity_commonallert);
        titleView=(TextView)findViewById(R.id.textViewTitle);
        messageView=(TextView)findViewById(R.id.textViewMessage);
        // The intent must carry extras, or the next line throws. Missing booleans read as false.
        Bundle bundle=getIntent().getExtras();
        isAutoCloseOn=bundle.getBoolean("isAutoCloseOn");
        String title=bundle.getString("title");
        titleView.setText(title);

        String message=bundle.getString("message");
        messageView.setText(message);

        // The box waits 100 ms, or 500 ms when shouldLongWait is set, before it animates to full
        // scale and opacity.
        int animationDelay = 100;
        boolean shouldLongWait=bundle.getBoolean("shouldLongWait");
        if(shouldLongWait){
            animationDelay = 500;
        }

        if(isAutoCloseOn){
            // closeHandler is created only here, which is why the button handler touches it only
            // when isAutoCloseOn is true.
            closeHandler=new Handler();
            closeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // close this activity
                    RelativeLayout rlabc = (RelativeLayout) findViewById(R.id.doubleContainer);
                    final int backgroundColor = Color.TRANSPARENT;
                    rlabc.setBackgroundColor(backgroundColor);
                    commonallert.this.finish();
                }
            }, autoCloseDelay);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                LinearLayout al = (LinearLayout) findViewById(R.id.alertContainer);
                al.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .alpha(1)
                        .setDuration(100);
            }
        }, animationDelay);
        Button btnClose=(Button)findViewById(R.id.button);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAutoCloseOn){
                    // Drops the pending auto-close, so the timer does not call finish a second
                    // time after the button already did.
                    closeHandler.removeCallbacksAndMessages(null);
                }
                RelativeLayout rlabc = (RelativeLayout) findViewById(R.id.doubleContainer);
                final int backgroundColor = Color.TRANSPARENT;
                rlabc.setBackgroundColor(backgroundColor);
                commonallert.this.finish();
            }
        });
    }

}
