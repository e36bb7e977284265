/*
 * Stand-in for the ad network's interstitial. There is never an interstitial to load or show, so
 * show() runs the caller's action through InterstitialHelperBase's own path.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.content.Context;

public class StubInterstitialHelper extends InterstitialHelperBase {
	@Override
	protected boolean isEnabled(Context context) {
		return false;
	}

	@Override
	protected void load() {
	}

	@Override
	protected boolean isReady() {
		return false;
	}

	@Override
	protected boolean canShowFor(Activity activity) {
		return false;
	}

	@Override
	protected int getState() {
		return AdState.ON_COMPLETE;
	}

	@Override
	protected boolean showInternal(Activity activity) {
		return false;
	}
}
