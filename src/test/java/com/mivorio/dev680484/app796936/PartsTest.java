/*
 * Robolectric tests, each on its own, for several app parts: the asset content provider's query,
 * type and stream answers for a present and a missing photo, and the aspect-ratio image view's
 * sizing in three modes and under an ancestor cap. They also cover the checkbox preference's title
 * binding, the Glide setup and the paused-audio broadcast. The image view tests share two helpers:
 * one builds a view holding a 200x100 bitmap, and the other measures it with exact specs and
 * returns the result as WxH.
 */
package com.mivorio.dev680484.app796936;

import static com.mivorio.dev680484.app796936.TestSupport.PHOTOS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.preference.PreferenceViewHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
	/**
	 * Provider URI prefix: what follows it is an asset path, so PHOTOS plus a file name must give
	 * the same bytes that TestSupport.asset reads.
	 */
	private static final String ASSETS = "content://com.mivorio.dev680484.app796936.provider.FileAssetProvider/";
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity, already taken
	 * through create, start and resume by setup().
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void fileAssetProviderServesAssetsAndNamesAMissingOne() throws Exception {
		ContentResolver resolver = activity.getContentResolver();
		Uri photo = Uri.parse(ASSETS + PHOTOS + "red_guitar.jpg");
		byte[] bytes = TestSupport.asset(PHOTOS + "red_guitar.jpg");
		// A null projection leaves the columns to the provider, and the checks below rely on name,
		// size and MIME type being among them.
		Cursor row = resolver.query(photo, null, null, null, null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals("red_guitar.jpg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)));
		assertEquals(bytes.length, row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
		assertEquals("image/jpeg", row.getString(row.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE)));
		row.close();
		assertEquals("image/jpeg", resolver.getType(photo));
		// The plain stream and the typed descriptor, opened with an image wildcard, must both give
		// exactly the asset's bytes.
		assertArrayEquals(bytes, TestSupport.bytes(resolver.openInputStream(photo)));
		assertArrayEquals(bytes, TestSupport.bytes(resolver.openTypedAssetFileDescriptor(photo, "image/*", null).createInputStream()));

		Uri missing = Uri.parse(ASSETS + PHOTOS + "missing.jpg");
		Cursor missingRow = resolver.query(missing, null, null, null, null);
		missingRow.moveToFirst();
		// A missing asset still yields a cursor, but without the size column, so getColumnIndex
		// gives -1.
		assertEquals(-1, missingRow.getColumnIndex(MediaStore.MediaColumns.SIZE));
		missingRow.close();
		try {
			resolver.openInputStream(missing);
			fail();
		} catch (FileNotFoundException e) {
			// The message must name the full requested URI.
			assertEquals("Unable to open " + missing, e.getMessage());
		}
	}

	/**
	 * The parentId points at R.id.pager, and the 200x100 bitmap gives a 2:1 shape that every
	 * expected size below keeps.
	 */
	private AspectRatioImageView imageView(String adjust, String widthRatio, String heightRatio) {
		AspectRatioImageView view = new AspectRatioImageView(activity, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.adjust, adjust)
				.addAttribute(R.attr.widthRatio, widthRatio)
				.addAttribute(R.attr.heightRatio, heightRatio)
				.addAttribute(R.attr.parentId, "@id/pager")
				.build());
		view.setImageDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		return view;
	}

	private static String measure(View view, int width, int height) {
		// EXACTLY specs offer the full space, so the measured size shows only how the view's mode
		// departs from it.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
	}

	@Test
	public void aspectRatioImageViewSizesByItsModeAndItsAncestorsCap() {
		// A 200x100 photo in a 300x300 space.
		assertEquals("300x150", measure(imageView("width", "1", "1"), 300, 300));
		// Height mode keeps the 300 px height and derives width 600, beyond the offered 300.
		assertEquals("600x300", measure(imageView("height", "1", "1"), 300, 300));
		// With both flags the fitting size wins: width 300 gives height 150, which fits inside
		// 300.
		assertEquals("300x150", measure(imageView("width|height", "1", "1"), 300, 300));

		// Capped at a quarter of the 400 px wide, half of the 400 px high ancestor: 100x200.
		AspectRatioImageView capped = imageView("width|height", "0.25", "0.5");
		FrameLayout ancestor = new FrameLayout(activity);
		ancestor.setId(R.id.pager);
		// The ancestor only gets layout params and is never measured or laid out; 400 x 0.25 caps
		// the width at 100, and the 2:1 photo at 100 wide is 50 high.
		ancestor.setLayoutParams(new FrameLayout.LayoutParams(400, 400));
		LinearLayout parent = new LinearLayout(activity);
		ancestor.addView(parent);
		parent.addView(capped);
		assertEquals("100x50", measure(capped, 300, 300));

		// No ancestor has the id: the walk ends at the window's root and nothing is capped.
		AspectRatioImageView uncapped = imageView("width|height", "0.25", "0.5");
		// setContentView places the view under the window's own views, none of which carries
		// R.id.pager.
		activity.setContentView(uncapped);
		assertEquals("300x150", measure(uncapped, 300, 300));
	}

	@Test
	public void checkboxPreferenceTitleWraps() {
		CustomCheckboxPreference preference = new CustomCheckboxPreference(activity, Robolectric.buildAttributeSet().build());
		LinearLayout item = new LinearLayout(activity);
		TextView title = new TextView(activity);
		// android.R.id.title is the id the support Preference binding looks up for its title.
		title.setId(android.R.id.title);
		// Single line starts the title at one line at most, so reaching MAX_VALUE proves the
		// binding lifted the limit.
		title.setSingleLine(true);
		item.addView(title);
		preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
		assertEquals(Integer.MAX_VALUE, title.getMaxLines());
	}

	@Test
	public void glideAppliesTheModuleFromTheManifest() {
		Glide glide = Glide.get(RuntimeEnvironment.getApplication());
		// decodeFormat is private to Glide and is read by reflection; Glide.get builds the
		// singleton from the application on its first call.
		assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
	}

	@Test
	public void pausedBroadcastClearsAudioPaused() {
		// The flag is static and outlives each test, so it is set to true first to make the change
		// observable whatever earlier tests left.
		InterstitialHelperBase.audioPaused = true;
		// sendBroadcastSync runs matching receivers before it returns, so the flag can be checked
		// with no looper idling.
		LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("").putExtra("", "Paused"));
		assertFalse(InterstitialHelperBase.audioPaused);
	}
}
