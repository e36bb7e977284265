package com.mivorio.dev680484.app796936;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;

/**
 * Base class for dashboard screens. Subclasses decide whether the action bar stays hidden and
 * whether the content ad is shown.
 */
public abstract class DashboardActivity extends MivorioRecyclerActivity {
	private ImageView headerImage;
	/**
	 * -1 means the position is unresolved. It stays -1 when this activity is not in the list.
	 */
	int selectedIndex = -1;

	/**
	 * Override this method to force the hidden action bar for the activity.
	 *
	 * @return Returns {@code true} if the action bar should remain hidden, otherwise {@code false}.
	 */
	protected abstract boolean shouldHideActionBar();

	/**
	 * Override this method to control whether the content ad should be shown.
	 *
	 * @return Returns {@code true} if the content ad should be shown, otherwise {@code false}.
	 */
	protected abstract boolean shouldShowAds();

	/**
	 * Called when the activity is starting.  This is where most initialization
	 * should go: calling {@link #setContentView(int)} to inflate the
	 * activity's UI, using {@link #findViewById} to programmatically interact
	 * with widgets in the UI, calling
	 * {@link #managedQuery(android.net.Uri, String[], String, String[], String)} to retrieve
	 * cursors for data being displayed, etc.
	 *
	 * <p>You can call {@link #finish} from within this function, in
	 * which case onDestroy() will be immediately called without any of the rest
	 * of the activity lifecycle ({@link #onStart}, {@link #onResume},
	 * {@link #onPause}, etc) executing.
	 *
	 * <p><em>Derived classes must call through to the super class's
	 * implementation of this method.  If they do not, an exception will be
	 * thrown.</em></p>
	 *
	 * @param savedInstanceState If the activity is being re-initialized after
	 *                           previously being shut down then this Bundle contains the data it most
	 *                           recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
	 *
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Hide the ActionBar if required
		if (shouldHideActionBar()) {
			ActionBar actionBar = getSupportActionBar();
			if (actionBar != null) {
				actionBar.hide();
			}
		} else if (selectedIndex == -1) {
			// Find this activity's position among the listed activities
			String[] activityNames = getActivityClasses();
			String thisActivity = getClass().getName();
			// Listed names are relative to the package. With package "com.x" and name "Foo", the
			// match is "com.x.Foo".
			String prefix = getPackageName() + ".";
			int index = -1;
			for (int i = 0, n = activityNames.length; i < n; i++) {
				if (thisActivity.equals(prefix + activityNames[i])) {
					index = i;
					break;
				}
			}
			// Remains -1 for an empty list or no match.
			selectedIndex = index;
		}

		if (shouldShowAds()) {
			AdHelper.setUpAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.AdLocation.CONTENT);
		}
		// Called whether or not an ad is loaded.
		AdHelper.onActivityCreated();
	}


	/**
	 * Adds the dashboard options menu and a share action.
	 *
	 * @return Returns {@code true} if the code has displayed the options menu. If you have added
	 * any items in the options menu, you must return {@code true} for the menu to be displayed. If you return
	 * {@code false} it will not be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		if (inflater != null) {
			// A null inflater skips the XML menu, but the share item is still added.
			inflater.inflate(R.menu.dashboard_options_menu, menu);
		}
		MenuItem item;
		item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
		if (item != null) {
			item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			item.setIcon(R.drawable.ic_share_black_24dp);
		}
		// The superclass result decides whether the menu is shown.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Handles the share action and otherwise hands the selected item on.
	 *
	 * @param item The menu item that was selected.
	 *
	 * @return Return false to allow normal menu processing to proceed, true to consume it here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Share is consumed here. Other ids go to IndexHelper first, then to the superclass if
		// unhandled.
		switch (item.getItemId()) {
			case R.id.share:
				startActivity(DeviceChecks.createShareIntent(this));
				return true;
			default:
				if (IndexHelper.handleOptionsItem(this, item)) {
					return true;
				}
		}
		return super.onOptionsItemSelected(item);
	}

	/** @inheritDoc */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Called as part of the activity lifecycle when an activity is going into
	 * the background, but has not (yet) been killed.  The counterpart to
	 * {@link #onResume}.
	 *
	 * <p>After receiving this call you will usually receive a following call
	 * to {@link #onStop} (after the next activity that is being
	 * resumed has displayed itself).  However in some cases there will be a direct
	 * call to {@link #onResume} without going through the stopped state; this is most
	 * likely if the user has returned to the activity before it has moved to the
	 * stopped state.</p>
	 *
	 * <p><em>Derived classes must call through to the super class's
	 * implementation of this method.  If they do not, an exception will be
	 * thrown.</em></p>
	 *
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Called after {@link #onRestoreInstanceState}, {@link #onRestart}, or
	 * {@link #onPause}, for your activity to start interacting with the user.
	 * This is a good place to begin animations, open exclusive-access devices
	 * (such as the camera), etc.
	 *
	 * <p>Keep in mind that onResume is not the best indicator that your activity is
	 * visible to the user; a system window such as the keyguard may be in front.
	 * Use {@link #onWindowFocusChanged} to know for certain that your
	 * activity is visible to the user (for example, to resume a game).</p>
	 *
	 * <p><em>Derived classes must call through to the super class's
	 * implementation of this method.  If they do not, an exception will be
	 * thrown.</em></p>
	 *
	 * @see #onRestoreInstanceState
	 * @see #onRestart
	 * @see #onPostResume
	 * @see #onPause
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Called when you are no longer visible to the user.  You will next
	 * receive either {@link #onRestart}, {@link #onDestroy}, or nothing,
	 * depending on later user activity.
	 *
	 * <p>Note that this method may never be called, in low memory situations
	 * where the system does not have enough memory to keep your activity's
	 * process running after its {@link #onPause} method is called.</p>
	 *
	 * <p><em>Derived classes must call through to the super class's
	 * implementation of this method.  If they do not, an exception will be
	 * thrown.</em></p>
	 *
	 * @see #onRestart
	 * @see #onResume
	 * @see #onSaveInstanceState
	 * @see #onDestroy
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Perform any final cleanup before an activity is destroyed.  This can
	 * happen either because the activity is finishing (someone called
	 * {@link #finish} on it), or because the system is temporarily destroying
	 * this instance of the activity to save space.  You can distinguish
	 * between these two scenarios with the {@link #isFinishing} method.
	 *
	 * <p><em>Note: do not count on this method being called as a place for
	 * saving data! For example, if an activity is editing data in a content
	 * provider, those edits should be committed in either {@link #onPause} or
	 * {@link #onSaveInstanceState}, not here.</em></p>
	 *
	 */
	@Override
	@SuppressWarnings("deprecation")
	public void onDestroy() {
		super.onDestroy();
		// Drops the drawables so the view holds no images after destroy. Clearing the field also
		// makes a repeated call a no-op.
		if (headerImage != null) {
			headerImage.setImageDrawable(null);
			headerImage.setBackgroundDrawable(null);
			headerImage = null;
		}
	}
}
