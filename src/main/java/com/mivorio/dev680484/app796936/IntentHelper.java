/*
 * Sends every screen start through the shared interstitial, so navigation is where ads appear.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.content.Intent;

public final class IntentHelper {
	private IntentHelper() {
	}

	/**
	 * Starts the intent through the interstitial, which runs the start before, after or instead
	 * of its ad.
	 */
	public static void launch(final Activity activity, final Intent intent) {
		// getInterstitial creates the helper if none exists yet, so launching needs no prior
		// setup.
		AdHelper.getInterstitial().show(activity, new Runnable() {
			@Override
			public void run() {
				activity.startActivity(intent);
			}
		});
	}
}
