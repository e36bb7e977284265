/*
 * Int codes an interstitial reports from getState(); DashboardTest expects ON_FAILURE and
 * ON_COMPLETE to hold the action while an ad is shown.
 */
package com.mivorio.dev680484.app796936;

/**
 * When an interstitial runs the caller's action: before the ad, after show() returns, when the ad
 * fails, or when it completes.
 */
public final class AdState {
	public static final int BEFORE_SHOW = 0;
	public static final int AFTER_SHOW = 1;
	public static final int ON_FAILURE = 2;
	public static final int ON_COMPLETE = 3;

	private AdState() {
	}
}
