/*
 * Robolectric tests of the gallery grid: thumbnail sizing and caching through ImageLoader, the tag
 * check in ImageLoadTask, tap navigation with the position extra, the share stream's content URI,
 * and the wallpaper flow with and without the storage permission, the rationale dialog and the
 * success toast. pick drives the context menu by group id, where group 1 sets the wallpaper and
 * group 3 shares.
 */
package com.mivorio.dev680484.app796936;

import static com.mivorio.dev680484.app796936.TestSupport.PHOTOS;
import static com.mivorio.dev680484.app796936.TestSupport.assertSameBytes;
import static com.mivorio.dev680484.app796936.TestSupport.chosen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Gallery151249Test {
	/**
	 * JUnit builds a new instance per test, so each test gets a freshly set-up activity and grid.
	 */
	private final Gallery151249 activity = Robolectric.buildActivity(Gallery151249.class).setup().get();
	private final RecyclerView grid = activity.findViewById(R.id.recycler);

	private ImageView thumbnail(int position) {
		// Children are in visible order, which matches adapter positions while the grid is
		// unscrolled.
		return grid.getChildAt(position).findViewById(R.id.thumbnail);
	}

	/** Long-presses the grid entry and picks the context menu item of the group. */
	private void pick(int position, int group) {
		ContextMenuBuilder menu = new ContextMenuBuilder(activity);
		grid.getChildAt(position).createContextMenu(menu);
		// Selects every item of the group and asserts each is handled; a group with no items
		// selects nothing.
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.getGroupId() == group) {
				assertTrue(activity.onContextItemSelected(item));
			}
		}
	}

	private File wallpaperFile(String name) {
		return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Guitar Wallpaper"), name);
	}

	private void assertAttachDataStarted() {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chosen(chooser);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// The attached data must be a MediaStore external images URI rather than a file path.
		assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
	}

	@Test
	public void gridShowsSquareThumbnailsLoadedFromAssetsAndCached() throws Exception {
		assertEquals(3, grid.getAdapter().getItemCount());
		// 320 px wide: a third is 106 px, 3.02 of them fit, so 4 columns of 80 px.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// Width and height both equal the 80 px column, so thumbnails are square.
		assertEquals(80, thumbnail(0).getLayoutParams().width);
		assertEquals(80, thumbnail(0).getLayoutParams().height);
		assertEquals(1, grid.getItemDecorationCount());
		// The third thumbnail's drawable appears only after its background task finishes.
		TestSupport.idleUntil(() -> thumbnail(2).getDrawable() != null);
		BitmapDrawable shown = (BitmapDrawable) thumbnail(2).getDrawable();
		// 96 px is the decoded bitmap's own width, not the 80 px cell.
		assertEquals(96, shown.getBitmap().getWidth());

		ImageView other = new ImageView(activity);
		ImageLoadTask task = new ImageLoadTask(other, PHOTOS + "thumb_blue_guitar.jpg");
		// Same path: load returns the very same cached drawable and never executes the fresh task,
		// which stays PENDING.
		assertSame(shown, ImageLoader.getInstance(activity).load(PHOTOS + "thumb_blue_guitar.jpg", task));
		assertEquals(ImageLoadTask.Status.PENDING, task.getStatus());
	}

	@Test
	public void loadedImageGoesOnlyToAViewStillTaggedWithItsPath() throws Exception {
		ImageView view = new ImageView(activity);
		// Tagged with another path, so the finished task must not set its image.
		view.setTag("another/path.jpg");
		ImageLoadTask task = new ImageLoadTask(view, PHOTOS + "green_guitar.jpg");
		// A miss: load returns null and starts the task.
		assertNull(ImageLoader.getInstance(activity).load(PHOTOS + "green_guitar.jpg", task));
		TestSupport.idleUntil(() -> task.getStatus() == ImageLoadTask.Status.FINISHED);
		// The tag differs, so the view stays empty.
		assertNull(view.getDrawable());
		// Yet the image was cached, so this load hits and does not execute the finished task
		// again.
		assertNotNull(ImageLoader.getInstance(activity).load(PHOTOS + "green_guitar.jpg", task));
	}

	@Test
	public void tapOpensThePagerAtThatPosition() {
		// Clicking the second cell must open the pager screen with index_position 1.
		grid.getChildAt(1).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery151249_Content.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("index_position", -1));
	}

	@Test
	public void shareStreamsThePhotoThroughFileAssetProvider() throws Exception {
		// Group 3 is share; position 2 is the blue guitar.
		pick(2, 3);
		Intent share = chosen(shadowOf(activity).getNextStartedActivity());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream names the FileAssetProvider authority and the asset's path under the gallery
		// folder.
		assertEquals("content://com.mivorio.dev680484.app796936.provider.FileAssetProvider/Gallery151249/gallery_0/blue_guitar.jpg", stream.toString());
		assertSameBytes(PHOTOS + "blue_guitar.jpg", stream);
	}

	@Test
	public void wallpaperWithPermissionExportsUnderAFreeNameAndOffersTheImage() throws Exception {
		// Granted up front, so no request is made and the export runs at once.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		pick(0, 1);
		assertSameBytes(PHOTOS + "red_guitar.jpg", wallpaperFile("wallpaper.jpg"));
		assertAttachDataStarted();
		// wallpaper.jpg is taken, so the second export uses wallpaper1.jpg.
		pick(1, 1);
		assertSameBytes(PHOTOS + "green_guitar.jpg", wallpaperFile("wallpaper1.jpg"));
		assertAttachDataStarted();
	}

	@Test
	public void wallpaperWithoutPermissionRequestsItAndAGrantCarriesOn() throws Exception {
		// Without the permission, set as wallpaper only requests it.
		pick(2, 1);
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(2, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The grant resumes the pending export of the photo picked before, the blue guitar at
		// position 2.
		activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
		assertSameBytes(PHOTOS + "blue_guitar.jpg", wallpaperFile("wallpaper.jpg"));
		assertAttachDataStarted();
	}

	@Test
	public void afterADenialTheRationaleComesFirstAndOnlyItsPositiveButtonRequests() {
		// Reports that a rationale should be shown, as after an earlier denial.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		pick(0, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The dialog comes first, with no request yet.
		assertNull(shadowOf(activity).getLastRequestedPermission());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The negative button dismisses without requesting.
		assertNull(shadowOf(activity).getLastRequestedPermission());

		pick(0, 1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Only the positive button requests, with code 2.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	@Test
	public void wallpaperSetToastOnlyForAChangeThisScreenStarted() {
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// A change this screen did not start gives no toast.
		assertEquals(0, ShadowToast.shownToastCount());

		// No app takes the chooser or the wallpaper picker, so the photo is set directly.
		shadowOf(activity.getApplication()).checkActivities(true);
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Set as wallpaper now starts the change itself.
		pick(0, 1);
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		// Two broadcasts after one request still give a single toast.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
	}
}
