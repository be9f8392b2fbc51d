/*
 * Shows a two-button dialog with a message from the caller and returns the choice as result code 9
 * with a "buttonPassed" extra: 2 for the first button, 1 for the second. When the "isAutoCloseOn"
 * extra is true, a 10-second timer picks 1 on its own. Either button cancels that timer before
 * finishing, so the timer cannot set the result again. The alert container animates to full scale
 * and opacity 500 ms after creation. Back is ignored, so only the buttons or the timer close the
 * screen.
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

public class Double extends Activity {

	Handler autoCloseHandler;
	/**
	 * 10 000 ms pass before the timer answers for the player.
	 */
	final int autoCloseDelay = 10 * 1000;
	boolean isAutoCloseOn = false;


	
	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_double);
		
		Bundle inBundle = getIntent().getExtras();
		isAutoCloseOn = inBundle.getBoolean("isAutoCloseOn");
		
		String message;
		message = inBundle.getString("message");
		
		
		TextView text = (TextView)findViewById(R.id.textView);

		text.setText(message);
			
		
		// The handler exists only in auto-close mode, which is why both click handlers check the
		// same flag before they touch it.
		if (isAutoCloseOn){
			autoCloseHandler = new Handler();
			autoCloseHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {
					Intent returnIntent = new Intent();
					Bundle outBundle = new Bundle();
					outBundle.putInt("buttonPassed", 1);

					
					returnIntent.putExtras(outBundle);
					setResult(9, returnIntent);
					
					RelativeLayout container = (RelativeLayout)findViewById(R.id.doubleContainer);
					// Every exit path clears the container background to transparent before it
					// calls finish.
					container.setBackgroundColor(Color.TRANSPARENT);
				    
					finish();

				}
			}, autoCloseDelay);
		}
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				LinearLayout alertContainer = (LinearLayout)findViewById(R.id.alertContainer);
				// Animates the container to a scale and alpha of 1.0 over 100 ms, starting from
				// the values the layout gives it.
				alertContainer.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(100);
				
				
			}
		}, 500);
		
		
		Button button = (Button)findViewById(R.id.button);
		
		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (isAutoCloseOn){
					// Passing null removes every pending callback on this handler, which here is
					// the auto-close runnable, so the timer cannot finish the activity a second
					// time.
					autoCloseHandler.removeCallbacksAndMessages(null);
				}

				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("buttonPassed", 2);

				
				returnIntent.putExtras(outBundle);
				setResult(9,returnIntent);
				
				RelativeLayout container = (RelativeLayout)findViewById(R.id.doubleContainer);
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
				setResult(9,returnIntent);
				
				RelativeLayout container = (RelativeLayout)findViewById(R.id.doubleContainer);
				container.setBackgroundColor(Color.TRANSPARENT);
			    
				finish();

			}
		};
		
		button.setOnClickListener(button2Listener);
		
	}
	
	/**
	 * This empty override makes Back do nothing, so Back never sets a result.
	 */
	@Override
	public void onBackPressed() {
	}

}
