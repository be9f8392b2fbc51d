/*
 * Lists the strings from the "resultArray" extra as centred rows in a scroll view under a title
 * taken from the "message" extra, then scrolls to the bottom. The scroll view's width is set from
 * the screen width. Its height is capped at half the screen when the rows would be taller. A thin
 * dark separator goes just before the last row. The screen closes only through its button, and no
 * result is set.
 */
package com.aldeto.twentynine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class ResultActivity extends Activity {
	ScrollView resultScrollView;
	Point screenSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		setFinishOnTouchOutside(false);
		Bundle inBundle = getIntent().getExtras();
		String heading = inBundle.getString("message");

		setTitle(heading);

		Display display = getWindowManager().getDefaultDisplay();
		screenSize = new Point();
		display.getSize(screenSize);

		float density = getResources().getDisplayMetrics().density;

		resultScrollView = (ScrollView) findViewById(R.id.scrollView);
		LayoutParams resultParams = (LayoutParams) resultScrollView.getLayoutParams();
		// Wide screens get a fixed 360 dp width and the others get 90% of the pixel width. At
		// density 2, a 1080 px screen is wider than 800 px and gets 720 px, while a 720 px screen
		// is not and gets 648 px.
		if (screenSize.x > 400 * density) {
			resultParams.width = (int) (360 * density);
		} else {
			resultParams.width = (int) (screenSize.x * 0.9f);
		}
		ArrayList<String> resultArray = new ArrayList<String>();
		// getStringArrayList returns null when the key is absent, so callers must always send
		// "resultArray".
		resultArray = inBundle.getStringArrayList("resultArray");
		// Cap the list height at half the screen
		if ((resultArray.size() * 25 * density) > (screenSize.y / 2)) {
			// Each row is estimated at 25 dp: 40 rows at density 2 make 2000 px, which is more
			// than half of a 1920 px screen (960), so the height becomes 960.
			resultParams.height = screenSize.y / 2;
		}
		resultScrollView.setLayoutParams(resultParams);

		LinearLayout resultContainer = (LinearLayout) findViewById(R.id.resultContainer);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		for (int i = 0; i < resultArray.size(); i++) {
			TextView resultText = new TextView(this);
			resultText.setText(resultArray.get(i));
			resultText.setTextSize(18);
			resultText.setLayoutParams(params);

			resultContainer.addView(resultText);
			// Separator line before the last entry
			if (i == resultArray.size() - 2 && resultArray.size() > 1) {
				// With 4 entries, i equals size-2 = 2 after the third row is added, so the
				// separator falls between rows 3 and 4; a list with one entry gets no separator.
				View separator = new View(this);
				ViewGroup.LayoutParams separatorParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 2);
				separator.setLayoutParams(separatorParams);
				separator.setBackgroundColor(Color.rgb(51, 51, 51));
				resultContainer.addView(separator);
			}
		}
		final ScrollView scroller = resultScrollView;

		// Posting delays the scroll until after layout, when the added rows have their heights and
		// FOCUS_DOWN can reach the real bottom.
		scroller.post(new Runnable() {
			public void run() {
				scroller.fullScroll(View.FOCUS_DOWN);
			}
		});

		Button button = (Button) findViewById(R.id.button);

		OnClickListener button1Listener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		};

		button.setOnClickListener(button1Listener);

	}

	@Override
	public void onBackPressed() {
	}

}
