/*
 * A TextView whose three constructors each apply the bold style of the asset font
 * fonts/ebrimabd.ttf, so views built from layouts and from code get the same typeface.
 */
package com.aldeto.twentynine;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextView_EB extends TextView {
	
	public TextView_EB(Context context) {
		super(context);
		applyCustomFont();
	}

	public TextView_EB(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont();
	}

	public TextView_EB(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont();
	}

	public void applyCustomFont() {
		setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"fonts/ebrimabd.ttf"), Typeface.BOLD);
	}

}
