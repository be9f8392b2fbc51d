/*
 * Offers the same call choice as a number picker limited to 2 through 8 and returns the picked
 * value under "selectedCall" with result code 3. onCreate positions the window for short screens,
 * reads the suggested call and the hint setting, and wires a confirm button and a hint button that
 * moves the picker to the suggestion. The back key is ignored and outside touches do not close it.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.Toast;

public class CallActivity2 extends Activity {

    NumberPicker callPicker = null;
    int unusedChoice = -1;
    boolean hintEnabled;
    boolean hintClicked;
    int suggestedCall;


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call2);
        setFinishOnTouchOutside(false);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;


        // Up to 400 dp tall the window is pinned to the top with a 35 dp margin, for example 70 px
        // at density 2.
        if (size.y <= 400 * density) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.y = (int) (35 * density);
            getWindow().setAttributes(params);
        } else if (size.y < 500 * density) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.y = (size.y - (int) (510 * density)) / 2;
            getWindow().setAttributes(params);
        }

        SharedPreferences preferences = getSharedPreferences("enter", Context.MODE_PRIVATE);
        hintEnabled = preferences.getBoolean("isCallHintOn", true);

        suggestedCall = getIntent().getExtras().getInt("suggestedCall");
        System.out.println("debug1 suggestedCall:" + suggestedCall);


        callPicker = (NumberPicker) findViewById(R.id.numberPicker);
        callPicker.setMinValue(2);
        callPicker.setMaxValue(8);
        // No wrapping, so scrolling stops at 2 and 8 instead of looping round.
        callPicker.setWrapSelectorWheel(false);
        callPicker.setClickable(false);
        // Blocks focus on the picker's inner text field, so the value can only be scrolled, not
        // typed.
        callPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        Button button = (Button) findViewById(R.id.button);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the radio version there is no empty state: the picker always holds a
                // value, which starts at its minimum of 2.
                if (hintEnabled && !hintClicked) {
                    com.analytics.tracking.AnalyticsTrackers.logEvent("Hint On But Not Clicked");
                }
                Intent result = new Intent();
                Bundle extras = new Bundle();
                extras.putInt("selectedCall", callPicker.getValue());
                result.putExtras(extras);
                setResult(3, result);
                finish();

            }
        });


        Button button1 = (Button) findViewById(R.id.button1);


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.analytics.tracking.AnalyticsTrackers.logEvent("Hint Button Clicked");
                hintClicked = true;
                // Values outside 2 to 8 are clamped to the nearest end because wrapping is off.
                callPicker.setValue(suggestedCall);
                String message = "Suggested Call: " + suggestedCall;
                Toast toast = Toast.makeText(getBaseContext(), message,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        if (!hintEnabled) {
            com.analytics.tracking.AnalyticsTrackers.logEvent("Select Call Hint Button Hide");
            button1.setVisibility(View.GONE);
        }
    }

}
