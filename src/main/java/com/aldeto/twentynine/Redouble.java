/*
 * Shows a two-button dialog with the caller's "message" extra and returns result code 10 with
 * "buttonPassed" set to 2 for the first button or 1 for the second. With "isAutoCloseOn" true, a
 * 10-second timer answers 1 for the player, and each button clears that timer before finishing.
 * Every exit makes the redoubleContainer background transparent before calling finish. The alert
 * container scales and fades in 500 ms after creation, and Back does nothing.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Redouble extends Activity {
	Handler autoCloseHandler;
	final int autoCloseDelay = 10 * 1000;
	boolean isAutoCloseOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redouble);

		Bundle inBundle = getIntent().getExtras();
		// getBoolean returns false when the extra is missing, so auto-close stays off unless the
		// caller asks for it.
		isAutoCloseOn = inBundle.getBoolean("isAutoCloseOn");
		
		String message;
		message = inBundle.getString("message");
		
		
		TextView text = (TextView)findViewById(R.id.textView);

		text.setText(message);
		
		if (isAutoCloseOn){
			autoCloseHandler = new Handler();
			autoCloseHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {
					Intent returnIntent = new Intent();
					Bundle outBundle = new Bundle();
					// A timeout is treated the same as the second button and sends 1.
					outBundle.putInt("buttonPassed", 1);

					
					returnIntent.putExtras(outBundle);
					setResult(10,returnIntent);
					RelativeLayout container = (RelativeLayout)findViewById(R.id.redoubleContainer);
					container.setBackgroundColor(Color.TRANSPARENT);
					finish();

				}
			}, autoCloseDelay);
		}
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				LinearLayout alertContainer = (LinearLayout)findViewById(R.id.alertContainer);
				alertContainer.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(100);
				
				
			}
		}, 500);
		
		Button button = (Button)findViewById(R.id.button);
		
		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (isAutoCloseOn){
					// removeCallbacksAndMessages(null) drops the pending auto-close runnable;
					// without it, the timer could call setResult and finish a second time after
					// the click.
					autoCloseHandler.removeCallbacksAndMessages(null);
				}
				
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("buttonPassed", 2);

				
				returnIntent.putExtras(outBundle);
				setResult(10,returnIntent);
				RelativeLayout container = (RelativeLayout)findViewById(R.id.redoubleContainer);
				container.setBackgroundColor(Color.TRANSPARENT);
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
				setResult(10,returnIntent);
				RelativeLayout container = (RelativeLayout)findViewById(R.id.redoubleContainer);
				container.setBackgroundColor(Color.TRANSPARENT);
			    finish();

			}
		};
		
		button.setOnClickListener(button2Listener);
		
	}
	/**
	 * Back is swallowed completely, so this screen closes only through its buttons or the timer.
	 */
	@Override
	public void onBackPressed() {
	}
}
