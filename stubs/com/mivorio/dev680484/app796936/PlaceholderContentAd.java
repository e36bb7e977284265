/*
 * Stand-in for the ad network's content ad: a plain placeholder, a solid amber bar with the word
 * "Ad".
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderContentAd extends TextView {
	public PlaceholderContentAd(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(0xFF000000);
		setBackgroundColor(0xFFFFC107);
		setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
	}
}
