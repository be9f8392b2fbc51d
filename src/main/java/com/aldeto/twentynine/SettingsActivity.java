/*
 * Edits three saved options in the "enter" preferences file: sound on or off, call hints on or
 * off, and a game length of 30, 50 or 70. onCreate loads the current values, which default to
 * true, true and 30, into both the widgets and the fields. The OK handler compares the widgets
 * with those fields and logs an analytics event for each option that changed, then writes all
 * three back. OK then finishes with result code 2 and "NameKey1" set to 5. Back is ignored, and
 * taps outside the window do not close the screen.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.analytics.tracking.AnalyticsTrackers;

public class SettingsActivity extends Activity {
	CheckBox soundCheckBox, callHintCheckBox;
	RadioGroup gameLengthGroup;
	RadioButton radioGameLength30, radioGameLength50, radioGameLength70;
	boolean isSoundOn, isCallHintOn;
	int gameLength;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setFinishOnTouchOutside(false);
		
		soundCheckBox = (CheckBox)findViewById(R.id.checkBox);
		callHintCheckBox = (CheckBox)findViewById(R.id.checkBox2);
		gameLengthGroup = (RadioGroup)findViewById(R.id.radioGroup);
		radioGameLength30 = (RadioButton)findViewById(R.id.radioButton);
		radioGameLength50 = (RadioButton)findViewById(R.id.radioButton2);
		radioGameLength70 = (RadioButton)findViewById(R.id.radioButton3);
		
		preferences = getSharedPreferences("enter", MODE_PRIVATE);
		
		isSoundOn = preferences.getBoolean("isSoundOn", true);
		soundCheckBox.setChecked(isSoundOn);
		
		isCallHintOn = preferences.getBoolean("isCallHintOn", true);
		callHintCheckBox.setChecked(isCallHintOn);
		
		gameLength = preferences.getInt("gameLength", 30);
		
		// Any stored length other than 30 or 50 selects the 70 button, so an unexpected value is
		// shown as 70 and saved as 70 when OK is pressed.
		if(gameLength == 30) {
			gameLengthGroup.check(R.id.radioButton);
		} else if (gameLength == 50) {
			gameLengthGroup.check(R.id.radioButton2);
		} else {
			gameLengthGroup.check(R.id.radioButton3);
		}
		
		Button okButton = (Button)findViewById(R.id.button);
		
		OnClickListener okButtonListener = new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// All three keys are written every time, even the unchanged ones; the comparisons
				// only decide which analytics events are logged.
				Editor editor = preferences.edit();
				if (isSoundOn != soundCheckBox.isChecked()) {
					AnalyticsTrackers.logEvent("Setting Sound Changed");
				}
				editor.putBoolean("isSoundOn", soundCheckBox.isChecked());
				
				if (isCallHintOn != callHintCheckBox.isChecked()) {
					AnalyticsTrackers.logEvent("Setting CallHint Changed");
				}
				editor.putBoolean("isCallHintOn", callHintCheckBox.isChecked());
				
				if (radioGameLength30.isChecked()) {
					if (gameLength != 30) {
						AnalyticsTrackers.logEvent("Setting  gameLength Changed to: 30");
					}
					editor.putInt("gameLength", 30);
				} else if (radioGameLength50.isChecked()) {
					if (gameLength != 50) {
						AnalyticsTrackers.logEvent("Setting  gameLength Changed to: 50");
					}
					editor.putInt("gameLength", 50);
				} else {
					if (gameLength != 70) {
						AnalyticsTrackers.logEvent("Setting  gameLength Changed to: 70");
					}
					editor.putInt("gameLength", 70);
				}
				
				// commit writes synchronously, so the new values are stored before the caller
				// handles the result.
				editor.commit();
				
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("NameKey1", 5);
				returnIntent.putExtras(outBundle);
				setResult(2,returnIntent);
				
				finish();
			}
			
		};
		
		okButton.setOnClickListener(okButtonListener);
		
	}
	@Override
	public void onBackPressed() {
	}
}
