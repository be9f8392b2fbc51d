/*
 * Shows a promotional dialog with a message and an image, then tells the caller which of two
 * buttons closed it. The caller must pass a "message" extra, and the image comes from the static
 * HomeActivity.promoBitmap when that has been set. The first button switches to a "play now" image
 * when the package stored under "newGamePackageName" in the "enter" preferences has a launch
 * intent. Every exit sets result code 8 with a "buttonPassed" extra: 2 for the first button, and 1
 * for the second button and for Back.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomAdActivityRemote extends Activity {
	int fixedHeight = 300;
	ImageView backgroundImage;
	RelativeLayout exitBgContainer;
	TextView messageText;
	Point screenSize;
	float density;
	final String logTag = "GameDebug";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_ad_remote);
		setFinishOnTouchOutside(false);
		
		Bundle inBundle = getIntent().getExtras();
		// getExtras() returns null when the starting intent carries no extras, so callers must
		// always supply this bundle.
		String message = inBundle.getString("message");
		
		messageText = (TextView)findViewById(R.id.freeCoinText);
		messageText.setText(message);
		
		exitBgContainer = (RelativeLayout)findViewById(R.id.exitBgContainer);
		
		
		backgroundImage = (ImageView)findViewById(R.id.imgBg);
		// The bitmap is held in a static field on HomeActivity; while it is still null, the image
		// defined in the layout stays in place.
		if (HomeActivity.promoBitmap != null){
			backgroundImage.setImageBitmap(HomeActivity.promoBitmap);
		}
		
		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		density = getResources().getDisplayMetrics().density;
		
		Button button = (Button)findViewById(R.id.button);
		SharedPreferences asfPrefs = getSharedPreferences("enter", MODE_PRIVATE);
		// When nothing has been stored under this key, the built-in default package name is
		// checked instead.
		String newGamePackName = asfPrefs.getString("newGamePackageName", "com.sampledev.twentynine");
		
		// Show "play now" instead of the install image when the promoted game is already installed
		if (getPackageManager().getLaunchIntentForPackage(newGamePackName) != null){
			button.setBackgroundResource(R.drawable.play_now);
		}
		
		
		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				// 2 marks the first button; the second button and Back both send 1 under the same
				// result code.
				outBundle.putInt("buttonPassed", 2);

				
				returnIntent.putExtras(outBundle);
				setResult(8,returnIntent);
				closeActivity();
			}
		};
		
		button.setOnClickListener(button1Listener);
		
		
		button = (Button)findViewById(R.id.button1);
		
		OnClickListener button2Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				Bundle outBundle = new Bundle();
				outBundle.putInt("buttonPassed", 1);

				
				returnIntent.putExtras(outBundle);
				setResult(8,returnIntent);
				closeActivity();
			}
		};
		
		button.setOnClickListener(button2Listener);
		
	}
	
	void closeActivity(){
		finish();
	}
	
	

	@Override
	public void onBackPressed() {
		Intent returnIntent = new Intent();
		Bundle outBundle = new Bundle();
		// Back reports the same value as the second button, so the caller cannot tell these two
		// exits apart.
		outBundle.putInt("buttonPassed", 1);		
		returnIntent.putExtras(outBundle);
		setResult(8,returnIntent);		
		closeActivity();
	}
	
}
