/*
 * Offers one download link for another app. It closes with result code 8 and no extras whether the
 * player follows the link or presses the close button. A click on the link is logged through
 * AnalyticsTrackers and opens the store listing through a market: URI. When no activity handles
 * that scheme, it falls back to the web store page. Back is ignored.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;

import com.analytics.tracking.AnalyticsTrackers;

public class MoreApps extends Activity {
	ImageButton downloadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_apps);
		setFinishOnTouchOutside(false);

		downloadButton = (ImageButton) findViewById(R.id.download);

		downloadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				AnalyticsTrackers
						.logEvent("Spades Download Button Clicked");

				
				
				String url = "market://details?id=com.sampledev.spades";
				Uri uri = Uri.parse(url);

				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// The store opens as a separate document task and is left out of history once the
				// player leaves it, so it does not stack on this game's task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket); 
				} catch(ActivityNotFoundException e) {
					// No market app installed, fall back to the store web page
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=com.sampledev.spades")));
				}				


				Intent returnIntent = new Intent();
				setResult(8, returnIntent);
				finish();
			}
		});
		Button button = (Button) findViewById(R.id.button);

		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent returnIntent = new Intent();
				setResult(8, returnIntent);

				finish();
			}
		};

		button.setOnClickListener(button1Listener);
	}

	@Override
	public void onBackPressed() {
	}
}
