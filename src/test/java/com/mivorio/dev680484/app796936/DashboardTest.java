/*
 * Robolectric tests that start the Dashboard and check the share action, the content ad and Up,
 * column counts on two screen sizes, the adapter release on detach, and when the interstitial runs
 * its action. The last test drives a local InterstitialHelperBase subclass with fixed answers,
 * calling show() and the callbacks by hand.
 */
package com.mivorio.dev680484.app796936;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
	private static Dashboard start() {
		// setup() runs create, start, postCreate, resume and visible, so onResume has run before
		// any assertion.
		return Robolectric.buildActivity(Dashboard.class).setup().get();
	}

	@Test
	public void shareActionOffersTheAppsNameAndLink() {
		Dashboard dashboard = start();
		assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(dashboard).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = TestSupport.chosen(chooser);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// Pins the exact text, so changing app_name or store_link breaks this test.
		assertEquals("Guitar Wallpaper https://play.google.com/store/apps/details?id=com.mivorio.dev680484.app796936",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void contentAdIsPlacedOnceAndUpGoesBack() {
		Dashboard dashboard = start();
		assertTrue(dashboard.getSupportActionBar().isShowing());
		LinearLayout ads = dashboard.findViewById(R.id.contentAdLayout);
		// One child: placing the ad empties the layout first, so more than one placement still
		// leaves a single ad.
		assertEquals(1, ads.getChildCount());
		assertEquals("Ad", ((TextView) ads.getChildAt(0)).getText().toString());

		Gallery151249 gallery = Robolectric.buildActivity(Gallery151249.class).setup().get();
		assertEquals(1, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
		// An item the screen leaves unhandled must return false, not be swallowed by the Up
		// handling.
		assertFalse(gallery.onOptionsItemSelected(new RoboMenuItem(R.id.captions)));
		assertTrue(gallery.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		// Up calls onBackPressed, which finishes the gallery here.
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void widerScreensGetMoreColumns() {
		RecyclerView narrow = start().findViewById(R.id.recycler);
		assertEquals(1, ((GridLayoutManager) narrow.getLayoutManager()).getSpanCount());
		// The reference column is the narrower side, 320 px; 1000 px hold three of about that.
		RuntimeEnvironment.setQualifiers("w1000dp-h320dp");
		RecyclerView wide = start().findViewById(R.id.recycler);
		// Runs queued main-thread work before the span count is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((GridLayoutManager) wide.getLayoutManager()).getSpanCount());
		// Attached again, it adapts from the same base count.
		ViewGroup parent = (ViewGroup) wide.getParent();
		parent.removeView(wide);
		parent.addView(wide);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, ((GridLayoutManager) wide.getLayoutManager()).getSpanCount());
	}

	@Test
	public void recyclerDropsItsAdapterWhenItLeavesTheWindow() {
		Dashboard dashboard = start();
		DetachingRecyclerView list = dashboard.findViewById(R.id.recycler);
		((ViewGroup) list.getParent()).removeView(list);
		// Removal alone, with no lifecycle call, is enough to drop the adapter.
		assertNull(list.getAdapter());
	}

	/** An interstitial that has an ad when shown is true, and runs the action in the given state. */
	private static final class Interstitial extends InterstitialHelperBase {
		final int state;
		/**
		 * One flag drives loaded, showable and shown, so each case is all ad or no ad.
		 */
		final boolean shown;

		Interstitial(int state, boolean shown) {
			this.state = state;
			this.shown = shown;
		}

		@Override protected boolean isEnabled(Context context) { return true; }
		@Override protected void load() { }
		@Override protected boolean isReady() { return shown; }
		@Override protected boolean canShowFor(Activity activity) { return shown; }
		@Override protected int getState() { return state; }
		@Override protected boolean showInternal(Activity activity) { return shown; }
	}

	@Test
	public void interstitialRunsTheActionExactlyOnceInEveryState() {
		// Four states times two outcomes give eight cases.
		int[] states = {AdState.BEFORE_SHOW, AdState.AFTER_SHOW, AdState.ON_FAILURE, AdState.ON_COMPLETE};
		for (int state : states) {
			for (boolean shown : new boolean[] {false, true}) {
				// A one-element array lets the lambda change a captured counter.
				final int[] runs = {0};
				Interstitial interstitial = new Interstitial(state, shown);
				// The overrides never read the activity, so null is passed.
				interstitial.show(null, () -> runs[0]++);
				// Only a shown ad in ON_FAILURE or ON_COMPLETE defers the action; state 3 with
				// shown true expects 0 runs here.
				boolean waits = shown && (state == AdState.ON_FAILURE || state == AdState.ON_COMPLETE);
				assertEquals("state " + state + " shown " + shown, waits ? 0 : 1, runs[0]);
				interstitial.onShown();
				// onShown releases an ON_COMPLETE wait but not an ON_FAILURE one, which still
				// reads 0.
				assertEquals("state " + state + " shown " + shown, waits && state == AdState.ON_FAILURE ? 0 : 1, runs[0]);
				// After onFailed every case has run once, and the extra onShown must not run it
				// again.
				interstitial.onFailed();
				interstitial.onShown();
				assertEquals("state " + state + " shown " + shown, 1, runs[0]);
			}
		}
	}
}
