/*
 * Shows a two-button alert and returns result code 12 with "buttonPassed" set to 2 for the first
 * button or 1 for the second. When the "isAutoCloseOn" extra is true, a 10-second timer sends 1,
 * and each button cancels that timer first. The alert container scales and fades in after 100 ms,
 * and Back is ignored.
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

public class SingleHandAlert extends Activity {
	Handler autoCloseHandler;
	final int autoCloseDelay = 10 * 1000;
	boolean isAutoCloseOn = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_hand_alert);
		Bundle inBundle = getIntent().getExtras();
		isAutoCloseOn = inBundle.getBoolean("isAutoCloseOn");
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				LinearLayout alertContainer = (LinearLayout)findViewById(R.id.alertContainer);
				alertContainer.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(100);
				
				
			}
		}, 100);
		
		Button okButton = (Button) findViewById(R.id.button);
		
		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				// autoCloseHandler is assigned further down in onCreate, and clicks are delivered
				// only after onCreate returns, so the handler is set whenever this flag is true.
				if (isAutoCloseOn){
					autoCloseHandler.removeCallbacksAndMessages(null);
				}
				
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("buttonPassed", 2);

				
				returnIntent.putExtras(outBundle);
				setResult(12, returnIntent);
				finish();

			}
		};
		
		okButton.setOnClickListener(button1Listener);
		
		okButton = (Button)findViewById(R.id.button1);
		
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
				setResult(12, returnIntent);
				finish();

			}
		};
		
		okButton.setOnClickListener(button2Listener);
		
		if (isAutoCloseOn){
			autoCloseHandler = new Handler();
			autoCloseHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {
					Intent returnIntent = new Intent();
					Bundle outBundle = new Bundle();
					// A timeout answers 1, the same as the second button.
					outBundle.putInt("buttonPassed", 1);

					
					returnIntent.putExtras(outBundle);
					setResult(12, returnIntent);
					
					
					finish();

				}
			}, autoCloseDelay);
		}
		
		
	}
	@Override
	public void onBackPressed() {
	}
}
