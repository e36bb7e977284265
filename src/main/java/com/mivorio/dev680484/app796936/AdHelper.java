/*
 * Keeps one interstitial helper, made on first use as a StubInterstitialHelper, and asks it to
 * load whenever onActivityCreated or onInterstitialEvent is called. Placing a content ad empties
 * the layout before adding a new PlaceholderContentAd, so repeated placement never stacks ads.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Places the content ad and keeps the interstitial that screens are launched through loaded.
 */
public final class AdHelper {
	private static InterstitialHelperBase interstitial;

	private AdHelper() {
	}

	static InterstitialHelperBase getInterstitial() {
		if (interstitial == null) {
			interstitial = new StubInterstitialHelper();
		}
		return interstitial;
	}

	/** Puts the content ad into the layout, replacing the one that an earlier call put there. */
	public static void setUpAdLayout(Activity activity, LinearLayout layout, AdSettings.AdLocation location) {
		if (layout != null) {
			layout.removeAllViews();
			layout.addView(new PlaceholderContentAd(activity));
		}
	}

	public static void onActivityCreated() {
		loadInterstitial();
	}

	/** After an interstitial was shown or failed, the next one is loaded. */
	public static void onInterstitialEvent() {
		loadInterstitial();
	}

	private static void loadInterstitial() {
		InterstitialHelperBase helper = getInterstitial();
		// Loads only when enabled for appContext, which MivorioApplication.onCreate sets, and not
		// already ready, so repeated calls reuse a loaded ad.
		if (helper.isEnabled(InterstitialHelperBase.appContext) && !helper.isReady()) {
			helper.load();
		}
	}
}
