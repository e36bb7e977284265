/*
 * Launches the activity named by the package's launcher intent, then prints and checks the
 * dashboard's title and list entries. It then clicks the first entry and checks which activity
 * that asks for, which Robolectric records instead of starting.
 */
package com.mivorio.dev680484.app796936;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, prints the Dashboard's title and entries, and taps the
 * first entry. The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void dashboardListsTheGalleryAndOpensIt() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry, so the test follows whichever
		// activity is declared there; asSubclass throws ClassCastException if it is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity dashboard = Robolectric.buildActivity(launcher, launch).setup().get();
		RecyclerView list = dashboard.findViewById(R.id.recycler);
		System.out.println("Title: " + dashboard.getTitle());
		// Only children that setup() has already laid out are counted, and each must be a TextView
		// or the cast fails.
		for (int i = 0; i < list.getChildCount(); i++) {
			System.out.println("Entry: " + ((TextView) list.getChildAt(i)).getText());
		}
		assertEquals("Guitar Wallpaper", dashboard.getTitle().toString());
		assertEquals("Guitar Photos", ((TextView) list.getChildAt(0)).getText().toString());

		list.getChildAt(0).performClick();
		// getNextStartedActivity gives the intent the click passed to startActivity.
		assertEquals(Gallery151249.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
	}
}
