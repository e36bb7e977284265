/*
 * Checks whether any installed activity resolves the wallpaper-related intents, and opens the
 * system picker through a chooser.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
	private WallpaperHelper() {
	}

	private static boolean isHandled(Intent intent) {
		// An empty match list means starting the intent would find no activity; the lookup needs
		// MivorioApplication to be created.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/** True when an app takes images through the "set as" (ACTION_ATTACH_DATA) intent. */
	public static boolean supportsSetAsIntent() {
		return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/** True when the system's wallpaper picker can be opened. */
	public static boolean canUseSettings() {
		return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void openSettings(Activity activity) {
		activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), activity.getString(R.string.set_as_chooser_title)));
	}
}
