/*
 * Answers the base class's hooks for the home screen: action bar kept, shouldShowAds true,
 * isHomeActivity true, entries from activity_000_classes, and the app name as title.
 */
package com.mivorio.dev680484.app796936;

/**
 * The launcher screen: lists the app's galleries, with the action bar shown and the content ad.
 */
public class Dashboard extends DashboardActivity {
	private static MivorioActivity.Checker sharedChecker = new MivorioActivity.Checker();

	@Override
	protected boolean shouldHideActionBar() {
		return false;
	}

	@Override
	protected boolean shouldShowAds() {
		return true;
	}

	@Override
	protected final boolean isHomeActivity() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Dashboard";
	}

	@Override
	protected final String getActivityTitle() {
		return getString(R.string.app_name);
	}

	@Override
	protected final boolean runCheck() {
		// Mode "none" always passes the shared Checker, so this screen is never finished by its
		// check.
		return sharedChecker.check(this, "none");
	}
}
