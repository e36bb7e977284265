/*
 * Reads a pager screen's starting position from its intent and turns the action bar's Up item into
 * Back.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.view.MenuItem;

public final class IndexHelper {
	private IndexHelper() {
	}

	/** The "index_position" extra of the activity's intent, -1 without it. */
	public static int getStartIndex(Activity activity) {
		return activity.getIntent().getIntExtra("index_position", -1);
	}

	/** Up goes back. Returns true when the item was handled. */
	public static boolean handleOptionsItem(Activity activity, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Back, not parent-activity navigation, so Up returns to whatever screen lies below.
			activity.onBackPressed();
			return true;
		}
		return false;
	}
}
