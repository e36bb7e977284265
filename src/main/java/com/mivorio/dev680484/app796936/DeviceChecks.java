/*
 * Static helpers that ask whether the device accepts a wallpaper and build the app's share
 * chooser.
 */
package com.mivorio.dev680484.app796936;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

public final class DeviceChecks {
	private DeviceChecks() {
	}

	/** True when the device takes no wallpaper. Before API 23 every device takes one. */
	public static boolean isWallpaperUnsupported() {
		// Short-circuits below API 23 so isWallpaperSupported is not called there; the lookup uses
		// the application instance, so MivorioApplication.onCreate must have run.
		return Build.VERSION.SDK_INT >= 23
				&& !WallpaperManager.getInstance(MivorioApplication.getInstance()).isWallpaperSupported();
	}

	/** A chooser that shares the app's name and its store link as text. */
	public static Intent createShareIntent(Activity activity) {
		String appName = activity.getString(R.string.app_name);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, appName);
		// The text is the name, one space, then store_link formatted with the package name.
		intent.putExtra(Intent.EXTRA_TEXT, appName + " " + activity.getString(R.string.store_link, activity.getPackageName()));
		return Intent.createChooser(intent, activity.getString(R.string.share_using));
	}
}
