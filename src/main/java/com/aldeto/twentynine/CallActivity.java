/*
 * Shows a dialog-style screen where the player picks a call from a column of radio buttons and
 * hands it back to the caller. onCreate reads the suggested call from the launch intent and the
 * hint setting from the "enter" preferences, then wires two buttons. The confirm button turns the
 * checked button's position into a call value and finishes with result code 3. The hint button
 * checks the button for the suggested call. Back presses and outside touches cannot close the
 * screen.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

public class CallActivity extends Activity {

    RadioGroup callRadioGroup;
    /**
     * Index that indexOfChild reports when no radio button is checked; confirming while the choice
     * matches it shows a toast instead of returning.
     */
    int defaultChoice = -1;
    boolean hintEnabled;
    /**
     * Set once the hint button is pressed, so a later confirm skips the "Hint On But Not Clicked"
     * event.
     */
    boolean hintClicked;
    int suggestedCall;


    /**
     * Left empty so the back key does nothing and a call must be confirmed.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        setFinishOnTouchOutside(false);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;


        // Sets top, centred gravity on the window attributes when the screen is shorter than 450
        // dp; at density 2, for example, that is any height under 900 px.
        if (size.y < 450 * density) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        }

        SharedPreferences preferences = getSharedPreferences("enter", Context.MODE_PRIVATE);
        hintEnabled = preferences.getBoolean("isCallHintOn", true);

        // Must lie in the range the radio buttons cover, because the hint button uses this value
        // minus 2 as a child index.
        suggestedCall = getIntent().getExtras().getInt("suggestedCall");
        System.out.println("debug1 suggestedCall:" + suggestedCall);


        callRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);

        Button button = (Button) findViewById(R.id.button);


        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked the id is -1, no child is found and indexOfChild gives -1,
                // which equals defaultChoice.
                int selectedId = callRadioGroup.getCheckedRadioButtonId();
                View checkedButton = callRadioGroup.findViewById(selectedId);
                int choice = callRadioGroup.indexOfChild(checkedButton);

                if (choice == defaultChoice) {
                    com.analytics.tracking.AnalyticsTrackers.logEvent("Select Your Call Alert Showed");
                    Toast toast = Toast.makeText(getBaseContext(), "Select Your Call",
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    if (hintEnabled && !hintClicked) {
                        com.analytics.tracking.AnalyticsTrackers.logEvent("Hint On But Not Clicked");
                    }
                    Intent result = new Intent();
                    Bundle extras = new Bundle();
                    // the first option stands for a call of 2
                    extras.putInt("selectedCall", choice + 2);
                    result.putExtras(extras);
                    setResult(3, result);
                    finish();
                }
            }
        });


        Button button1 = (Button) findViewById(R.id.button1);


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.analytics.tracking.AnalyticsTrackers.logEvent("Hint Button Clicked");
                hintClicked = true;
                // Inverse of the confirm mapping: a suggested call of 5 checks the child at index
                // 3.
                RadioButton hintRadioButton = (RadioButton) callRadioGroup.getChildAt(suggestedCall - 2);
                hintRadioButton.setChecked(true);
                String message = "Suggested Call: " + suggestedCall;
                Toast toast = Toast.makeText(getBaseContext(), message,
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });

        // With hints off the hint button is removed from the layout, so hintClicked stays false.
        if (!hintEnabled) {
            com.analytics.tracking.AnalyticsTrackers.logEvent("Select Call Hint Button Hide");
            button1.setVisibility(View.GONE);
        }
    }

}
