/*
 * Shows a help page from the app's bundled assets in a transparent WebView without scrollbars.
 * After 100 ms it animates the alert container to full scale and opacity over 100 ms.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				RelativeLayout alertContainer = (RelativeLayout)findViewById(R.id.alertContainer);
				alertContainer.animate().scaleX(1.0f).scaleY(1.0f).alpha(1.0f).setDuration(100);

			}
		}, 100);
		
		WebView view = (WebView)findViewById(R.id.webView);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);
		view.loadUrl("file:///android_asset/help1.html");

	}

}
