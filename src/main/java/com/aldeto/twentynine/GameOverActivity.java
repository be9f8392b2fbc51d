/*
 * Shows the message passed in the "message" extra and returns result code 7 with "buttonPassed"
 * set to 2 for the first button or 1 for the second. If "isAutoCloseOn" is true, a 5-second timer
 * answers 2, the same as the first button, and both buttons cancel that timer first. The alert
 * container scales and fades in after 100 ms. Taps outside the window are ignored, and Back does
 * nothing.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GameOverActivity extends Activity {
	TextView messageText;
	Handler autoCloseHandler;
	/**
	 * 5 000 ms, which is half of the 10 000 ms used by Double, Redouble and SingleHandAlert.
	 */
	final int autoCloseDelay = 5 * 1000;
	boolean isAutoCloseOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_over);
		
		
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				LinearLayout alertContainer = (LinearLayout)findViewById(R.id.alertContainer);
				alertContainer.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(100);
				
			}
		}, 100);
		
		messageText = (TextView)findViewById(R.id.textView);
		
		Bundle inBundle = getIntent().getExtras();
		String message = inBundle.getString("message");
		 isAutoCloseOn = inBundle.getBoolean("isAutoCloseOn");
		messageText.setText(message);
		setFinishOnTouchOutside(false);
		
		if (isAutoCloseOn){
			autoCloseHandler = new Handler();
			autoCloseHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {
					Intent returnIntent = new Intent();
					Bundle outBundle = new Bundle();
					// A timeout gives 2 and so matches the first button, whereas the timers in
					// Double, Redouble and SingleHandAlert send 1.
					outBundle.putInt("buttonPassed", 2);
					
					
					returnIntent.putExtras(outBundle);
					setResult(7,returnIntent);
					
					finish();

				}
			}, autoCloseDelay);		
		}
		
		Button button = (Button)findViewById(R.id.button);
		
		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAutoCloseOn){
					// The handler is created only in auto-close mode, and this flag keeps the code
					// from using it when it is null.
					autoCloseHandler.removeCallbacksAndMessages(null);
				}
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("buttonPassed", 2);
				
				
				returnIntent.putExtras(outBundle);
				setResult(7,returnIntent);
				finish();
			}
		};
		
		button.setOnClickListener(button1Listener);
		
		button = (Button)findViewById(R.id.button1);
		
		OnClickListener button2Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isAutoCloseOn){
					autoCloseHandler.removeCallbacksAndMessages(null);
				}
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("buttonPassed", 1);

				
				returnIntent.putExtras(outBundle);
				setResult(7,returnIntent);
				finish();
			}
		};
		
		button.setOnClickListener(button2Listener);
		
	}
	@Override
	public void onBackPressed() {
	}

}
