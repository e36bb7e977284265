/*
 * MivorioRecyclerActivity calls setupActivity after super.onCreate and implements the abstract
 * hooks it reads. The theme is fixed before the window exists, refreshAds runs on every resume,
 * and Up is handled by IndexHelper before the default menu handling.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base class of the app's screens: applies the theme, runs the screen's check, sets its content
 * and title, and refreshes its ads on resume.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before the window is created.
		setTheme(getThemeStyle());
		super.onCreate(savedInstanceState);
	}

	protected int getThemeStyle() {
		// Gallery151249ContentTest expects its pager screen to override this with
		// DetailOverrides_PinnedNoImage.
		return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
	}

	protected boolean isHomeActivity() {
		return false;
	}

	protected boolean isDetailActivity() {
		return false;
	}

	public abstract String[] getActivityClasses();

	protected abstract String getActivityType();

	protected abstract String getActivityTitle();

	protected abstract boolean runCheck();

	protected abstract void setupContentView();

	/**
	 * Finishes the activity when its check fails; otherwise sets the content and the title, and
	 * shows Up on every screen but the home one.
	 */
	protected void setupActivity() {
		// A failed check finishes before any content is set, so callers must cope with a missing
		// content view.
		if (!runCheck()) {
			finish();
			return;
		}
		setupContentView();
		setTitle(getActivityTitle());
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// No action bar exists under a theme without one, hence the null check.
			actionBar.setDisplayHomeAsUpEnabled(!isHomeActivity());
		}
	}

	/** Called on every resume; screens with ads put them in again here. */
	public void refreshAds() {
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshAds();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return IndexHelper.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
	}

	public static class Checker {
		/** The mode names the restriction a screen runs under; "none" names no restriction. */
		public boolean check(Activity activity, String mode) {
			// Any other mode fails and the screen finishes; the activity argument is not read.
			return "none".equals(mode);
		}
	}
}
