/*
 * A TextView that, from each of its three constructors, loads fonts/CaviarDreams.ttf from the app
 * assets and applies it in bold.
 */
package com.aldeto.twentynine;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyTextView extends TextView {

	public MyTextView(Context context) {
		super(context);
		applyCustomFont();
	}

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont();
	}

	public MyTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		applyCustomFont();
	}

	public void applyCustomFont() {
		// A new Typeface is created from the asset on every call, so each instance reads the font
		// file again.
		Typeface customFont = Typeface.createFromAsset(getContext()
				.getAssets(), "fonts/CaviarDreams.ttf");
		setTypeface(customFont, Typeface.BOLD);
	}
}
