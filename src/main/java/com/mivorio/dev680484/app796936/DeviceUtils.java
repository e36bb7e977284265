/*
 * Supplies the inputs for grid column counts: a resource flag and the display's shorter side.
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DeviceUtils {
	private DeviceUtils() {
	}

	public static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getBoolean(R.bool.adaptive_columns);
	}

	/** The narrower side of the display, in px. */
	public static int getColumnReferenceWidth(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// The minimum keeps the value the same when rotated; a 1000 by 320 px display gives 320.
		return Math.min(metrics.widthPixels, metrics.heightPixels);
	}
}
