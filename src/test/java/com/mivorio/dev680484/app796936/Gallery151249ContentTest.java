/*
 * Robolectric tests of the pager screen, opened with or without an index_position extra: the first
 * page shown, the captions toggle across held pages and through recreation, the photo's context
 * menu and share copy, the wallpaper permission flow and exports, and the theme. Pages are reached
 * through the activity's pagerAdapter fragment references, so the helpers work only on pages the
 * pager holds with a view.
 */
package com.mivorio.dev680484.app796936;

import static com.mivorio.dev680484.app796936.TestSupport.PHOTOS;
import static com.mivorio.dev680484.app796936.TestSupport.assertSameBytes;
import static com.mivorio.dev680484.app796936.TestSupport.chosen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Gallery151249ContentTest {
	/**
	 * Kept so a test can recreate the same activity.
	 */
	private ActivityController<Gallery151249_Content> controller;

	private Gallery151249_Content open(Integer index) {
		Intent intent = new Intent();
		// A null index omits the extra; the test then expects page 0.
		if (index != null) {
			intent.putExtra("index_position", index);
		}
		controller = Robolectric.buildActivity(Gallery151249_Content.class, intent).setup();
		return controller.get();
	}

	private static View page(Gallery151249_Content activity, int index) {
		return activity.pagerAdapter.fragments.get(index).get().getView();
	}

	private static float captionAlpha(Gallery151249_Content activity, int index) {
		return page(activity, index).findViewById(R.id.photo_caption).getAlpha();
	}

	private static void settle() {
		// A second of idle time lets the caption fades end, so alpha reads its final value.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void opensAtTheIndexGivenOrAtTheFirstPage() {
		Gallery151249_Content activity = open(2);
		assertEquals(2, activity.photoPager.getCurrentItem());
		// Page 2 carries the third photo's title and caption.
		assertEquals("Blue guitar", ((TextView) page(activity, 2).findViewById(R.id.photo_title)).getText().toString());
		assertEquals("A guitar in blue.", ((TextView) page(activity, 2).findViewById(R.id.photo_caption)).getText().toString());
		assertEquals(0, open(null).photoPager.getCurrentItem());
	}

	@Test
	public void captionsToggleOnEveryHeldPageAndSurviveRecreation() {
		Gallery151249_Content activity = open(1);
		assertEquals(1f, captionAlpha(activity, 1), 0f);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		settle();
		// One toggle hides the captions of all three held pages, not only the current one.
		assertEquals(0f, captionAlpha(activity, 0), 0f);
		assertEquals(0f, captionAlpha(activity, 1), 0f);
		assertEquals(0f, captionAlpha(activity, 2), 0f);

		// recreate() rebuilds the activity; the hidden state must come back from the fragments'
		// saved arguments.
		activity = controller.recreate().get();
		settle();
		assertEquals(0f, captionAlpha(activity, 1), 0f);
		// Page 2, reached after recreation, must also start hidden.
		activity.photoPager.setCurrentItem(2);
		settle();
		assertEquals(0f, captionAlpha(activity, 2), 0f);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
		settle();
		assertEquals(1f, captionAlpha(activity, 2), 0f);
	}

	@Test
	public void longPressOnThePhotoSharesACopyThroughFileProvider() throws Exception {
		Gallery151249_Content activity = open(1);
		// A hand-built menu lets createContextMenu run without a real long press.
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		page(activity, 1).findViewById(R.id.photo).createContextMenu(menu);
		assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
		assertEquals("Share", menu.getItem(1).getTitle().toString());
		// Share is the second item; true means it was handled.
		assertTrue(activity.onContextItemSelected(menu.getItem(1)));

		Intent share = chosen(shadowOf(activity).getNextStartedActivity());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The authority is the package name plus ".provider".
		assertEquals("com.mivorio.dev680484.app796936.provider", stream.getAuthority());
		// The shared bytes match the green guitar photo shown on page 1.
		assertSameBytes(PHOTOS + "green_guitar.jpg", stream);

		// The copy fails when the files folder can't be written: the share action starts nothing.
		File files = activity.getFilesDir();
		// Replacing the files folder with a plain file makes the copy fail.
		for (File copy : files.listFiles()) {
			copy.delete();
		}
		files.delete();
		files.createNewFile();
		// The share item still reports handled, though nothing starts.
		assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(R.id.share)));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void wallpaperRequestsThePermissionThenExportsTheCurrentPhoto() throws Exception {
		Gallery151249_Content activity = open(2);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		// The request uses code 2, which the result call below passes back.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Robolectric records the request as a started activity with the request-permissions
		// action.
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The grant is delivered by hand, as the framework would after the dialog.
		activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
		// Exports land in a folder named after the app under the public Pictures directory.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Guitar Wallpaper");
		assertSameBytes(PHOTOS + "blue_guitar.jpg", new File(folder, "wallpaper.jpg"));
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(activity).getNextStartedActivity()).getAction());

		// With the permission held, the next request goes straight to the export.
		activity.photoPager.setCurrentItem(0);
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));
		// wallpaper.jpg exists already, so the second export takes wallpaper1.jpg.
		assertSameBytes(PHOTOS + "red_guitar.jpg", new File(folder, "wallpaper1.jpg"));
		assertEquals(Intent.ACTION_ATTACH_DATA, chosen(shadowOf(activity).getNextStartedActivity()).getAction());
	}

	@Test
	public void detailScreenUsesThePinnedStyle() {
		// Page 0 gets the pinned style, not MivorioActivity's unpinned default.
		assertEquals(R.style.DetailOverrides_PinnedNoImage, open(0).getThemeStyle());
	}
}
