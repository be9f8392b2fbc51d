package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * Rate request from the home screen. Answers HomeActivity's request 6 with result code 6
 * (HomeActivity takes result code 1 for its banner); "buttonPassed" is 2 for Rate Now, 1 for
 * Later or Back.
 */
public class RateActivity1 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rate1);
		// A touch outside would close the dialog without an answer, and the caller reads the
		// answer from the returned Intent.
		setFinishOnTouchOutside(false);
		
		Button button = (Button)findViewById(R.id.button);
		
		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeWithAnswer(2);
			}
		};
		
		button.setOnClickListener(button1Listener);
		
		button = (Button)findViewById(R.id.button1);
		
		OnClickListener button2Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeWithAnswer(1);
			}
		};
		
		button.setOnClickListener(button2Listener);
		
	}
	
	void closeWithAnswer(int buttonPassed) {
		Intent returnIntent = new Intent();
		Bundle outBundle = new Bundle();
		outBundle.putInt("buttonPassed", buttonPassed);
		
		returnIntent.putExtras(outBundle);
		setResult(6, returnIntent);
		finish();
	}
	
	/**
	 * Back answers like the second button.
	 */
	@Override
	public void onBackPressed() {
		closeWithAnswer(1);
	}

}
