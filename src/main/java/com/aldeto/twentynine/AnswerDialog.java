package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

/**
 * A question with two buttons. Every way out returns an Intent whose "buttonPassed" is 2 for the
 * first button and 1 for the second button or Back, under the result code the caller reads.
 */
public abstract class AnswerDialog extends Activity {

	abstract int layoutId();

	abstract int resultCode();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId());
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
		setResult(resultCode(), returnIntent);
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
