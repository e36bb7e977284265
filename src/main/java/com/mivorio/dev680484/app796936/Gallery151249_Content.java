/*
 * Shows a gallery's photos, read from app assets, in a swipeable pager and offers sharing, setting
 * as wallpaper and caption toggling from the options and context menus. The pager adapter builds
 * each page from three parallel string-array resources and keeps weak references to live pages so
 * the caption toggle can reach them. captionState is shared by new pages, page-change callbacks
 * and the toggle, and it survives recreation through the saved-state bundle. Setting a wallpaper
 * first passes through the storage permission request. It then either exports the asset to public
 * Pictures storage and offers a set-as chooser, or streams the asset straight to WallpaperManager.
 * Sharing copies the asset into private files and exposes it through a file provider Uri.
 */
package com.mivorio.dev680484.app796936;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery151249_Content extends
		MivorioActivity
		implements ViewPager.OnPageChangeListener {
    /**
     * Registered in onCreate for wallpaper-change broadcasts and unregistered in onDestroy, so it
     * listens only while the activity exists.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Static, so one checker instance serves every instance of this activity.
	 */
	private static MivorioActivity.Checker sharedChecker = new MivorioActivity.Checker();
    /**
     * Reads and clears the enclosing activity's wallpaperPending flag, tying a broadcast to a set
     * request made here.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        private WallpaperSetReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change this activity started through WallpaperManager gets a toast; other
            // wallpaper changes pass silently. Clearing the flag limits the toast to the first
            // change after a set.
            if (Gallery151249_Content.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery151249_Content.this.wallpaperPending = false;
            }
        }
    }

	@Override
	protected final boolean isDetailActivity() {
		return true;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo";
	}
	@Override
	protected final String getActivityTitle() {
		return getString(R.string.Gallery151249_activity_title);
	}

	@Override
	protected final boolean runCheck() {
		return sharedChecker.check(this, "none");
	}
	@Override
	protected final void setupContentView() {
		 setContentView(R.layout.photo_main);
	}
    /**
     * Request code echoed back to onRequestPermissionsResult; requestStoragePermission sets it to
     * 2, the case that handler acts on.
     */
    private int storagePermissionRequestCode;

    @Override
    protected final int getThemeStyle() {
    	
    	// Swaps each unpinned detail style for its pinned twin; any other style from the base
    	// class passes through unchanged.
    	int styleId = super.getThemeStyle();
    	if(styleId == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
    		styleId = R.style.DetailOverrides_PinnedWithBackgroundImage;
    	else if(styleId == R.style.DetailOverrides_UnpinnedNoImage)
    		styleId = R.style.DetailOverrides_PinnedNoImage;
        return styleId;
    }
	int pendingIndex = -1;
    /**
     * Never changed in this class, so onCreate always jumps to the index passed in the starting
     * intent.
     */
    private boolean restoreIndex = true;
	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager photoPager;
	/**
	 * Decided once at construction from the device check; it hides the wallpaper menu entries and
	 * gates every wallpaper path.
	 */
	private boolean wallpaperEnabled = !DeviceChecks.isWallpaperUnsupported();
	private boolean shareEnabled = true;
	private boolean captionsEnabled = true;
	private static final String IMAGE_NAME = "image";
	public static final String CAPTION_STATE = "CaptionState";
	public static final String WALLPAPER_IMAGE_NAME = "wallpaper";
	/**
	 * Caption visibility for all pages: starts from captionsEnabled, is replaced by saved state on
	 * recreation and is flipped by the captions menu item.
	 */
	private boolean captionState = captionsEnabled;
	/**
	 * Set in onCreate and handed to every page the adapter creates.
	 */
	private ImageLoader imageLoader = null;
	@Override
	public final void onPageScrollStateChanged(int state) { }
	@Override
	public final void onPageScrolled(int currentPage, float arg1, int arg2) {
		// While dragging, both this page and the one to its right are on screen, so both get the
		// current caption state without animation; updateFragment ignores currentPage + 1 past the
		// last page.
		updateFragment(currentPage, captionState, false);
		updateFragment(currentPage + 1, captionState, false);
	
	}
    /**
     * Copies the photo asset into the public Pictures/"Guitar Wallpaper" folder under a free name,
     * asks the media scanner to index it and returns the copy's file: Uri. Returns null when the
     * index has no photo. A failed copy is logged and its partial file deleted, so findImageUri
     * has no file to offer.
     */
    private Uri exportImage(int index, boolean forWallpaper) {
        Uri uri = null;
        String photoPath = getPhotoPath(index);
        if (photoPath != "") {
            uri = Uri.parse(photoPath);
            if (uri != null) {
                String extension;
                String folder;
                // The asset path's last segment is the bare file name, e.g. "a/b/rose.png" gives
                // "rose.png" and extension ".png".
                String filename = uri.getLastPathSegment();
                int extPos = filename.lastIndexOf(".");
                extension = filename.substring(extPos);
                // A wallpaper export swaps the base name for "wallpaper" but keeps the asset's
                // extension, so "rose.png" becomes "wallpaper.png", or "wallpaper1.png" and so on
                // once uniqueFileUri finds that taken.
                if(forWallpaper)
                {
                    if((filename == null) || ("".equals(filename)))
                    {
                        filename = WALLPAPER_IMAGE_NAME;
                        extension = ".jpg";
                    }
                    else
                    {
                        extPos = filename.lastIndexOf(".");
                        extension = filename.substring(extPos);
                        filename = WALLPAPER_IMAGE_NAME;
                    }
                }
                else
                {
                    if((filename == null) || ("".equals(filename)))
                    {
                        filename = IMAGE_NAME;
                        extension = ".jpg";
                    }
                }
                // API 8 added getExternalStoragePublicDirectory; older releases build the same
                // Pictures subfolder from the storage root by hand.
                if (android.os.Build.VERSION.SDK_INT >= 8)
                    folder = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES) + File.separator + "Guitar Wallpaper";
                else
                    folder = android.os.Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Guitar Wallpaper";
                File path = new File(folder);
                if(!path.exists())
                {
                    // mkdirs also creates any missing parent folders.
                    path.mkdirs();
                }
                String folderPath = path.getAbsolutePath();
                String filePath = (folderPath != null ? uniqueFileUri(folderPath, filename, extension) : null);
                File destFile = null;
                if (filePath != null) {
                    uri = Uri.parse(filePath);
                    if (uri != null) {
                        destFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }
                if (destFile != null) {
                    try {
                        // openFd only works on assets stored uncompressed; a compressed asset
                        // throws here and the IOException is handled below.
                        copyAsset(getResources().getAssets().openFd(photoPath), destFile);
                        // Scanning the new file adds it to MediaStore, where findImageUri later
                        // looks it up by path.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        destFile.delete();
                    }
                }
            }
        }
        return uri;
    }
    /**
     * Maps a file on disk to its MediaStore content Uri. It looks up the row whose DATA column
     * equals the absolute path and builds EXTERNAL_CONTENT_URI/<id>. If there is no row but the
     * file exists, it inserts one holding just the path, which covers a file the scanner has not
     * indexed yet. Returns null when neither applies.
     */
    private static Uri findImageUri(Context context, File imageFile) {
        Uri uri = null;
        String filePath = imageFile.getAbsolutePath();
        String[] projection = {MediaStore.Images.Media._ID};
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATA + "=? ", new String[]{filePath}, null);
        if ((c != null) && (c.moveToFirst())) {
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, filePath);
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Closes the cursor on both outcomes, including when no row matched.
        if (c != null) {
            c.close();
        }
        return uri;
    }
    private static String uniqueFileUri(String path, String baseName, String ext) {
        String name = baseName + ext;
        File file = new File(path, name);
        int i = 0;
        while (file.exists()) {
            i++;
            name = baseName + i + ext;
            file = new File(path, name);
        }
        return "file://" + path + File.separator + name;
    }
	/**
	 * Raised just before WallpaperManager.setStream and lowered on failure or by the receiver's
	 * toast, linking a set request to the next wallpaper-changed broadcast.
	 */
	private boolean wallpaperPending = false;
	@Override
	public final void onPageSelected(int currentPage) {
		// Resets the pager's active view for the newly selected page, then reapplies the caption
		// state to that page without animation.
		photoPager.activeView = null;
		updateFragment(currentPage, captionState, false);
	}
    /**
     * instantiateItem returns the fragment the adapter already holds for that position, or creates
     * one, so this reaches the live page. Out-of-range indexes, such as one past the last page,
     * are ignored.
     */
    private void updateFragment(int index, boolean visible, boolean animate) {
        if ((index >= 0) && (index < pagerAdapter.getCount())) {
            PhotoViewerFragment frag = (PhotoViewerFragment)pagerAdapter.instantiateItem(photoPager, index);
            if (frag != null) {
                frag.setCaptionVisible(visible, animate);
            }
        }
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean handled = true;
		int index = photoPager.getCurrentItem();
		if(index != -1)
		{
			// Items are told apart by group id, which onCreateContextMenu sets to 1 for wallpaper
			// and 3 for share; group 2 is consumed without action.
			switch(item.getGroupId()) {
			case 1: // photo_context_menu_wallpaper
                if (wallpaperEnabled) {
                    // Goes through the storage permission flow, which calls setWallpaper itself
                    // once access is granted.
                    requestStoragePermission();
                }
				break;
			case 2:
                break;
			case 3: // photo_context_menu_share
                if(shareEnabled)
                {
                    Intent shareIntent = createChooserIntent(index);
                    if(shareIntent != null)
                    {
                        startActivity(shareIntent);
                    }
                }
                break;
			default:
				handled = super.onContextItemSelected(item);
				break;
			}
		}
		else
			handled = super.onContextItemSelected(item);
		return handled;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setupActivity();
        // Caption state comes from the saved bundle on recreation, defaulting to visible, and from
        // captionsEnabled on a fresh start.
        captionState = (savedInstanceState != null) ? savedInstanceState.getBoolean(Gallery151249_Content.CAPTION_STATE, true) : captionsEnabled;
        imageLoader = ImageLoader.getInstance(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager = findViewById(R.id.pager);
        // Converts 16dp to pixels with the screen density, e.g. 32px at density 2.0, leaving a gap
        // between pages while swiping.
        photoPager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, getResources().getDisplayMetrics()));
        photoPager.setAdapter(pagerAdapter);
        // The activity's page callbacks keep each shown page's caption in sync with captionState.
        photoPager.setOnPageChangeListener(this);
        if (restoreIndex) {
			int index = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// index_position from the starting intent picks the first photo; -1, also used
				// when it is absent, leaves the pager on page 0. Passing false to setCurrentItem
				// jumps there without scrolling through earlier pages.
				index = extras.getInt("index_position", -1);
			}
    		if (index != -1) {
    			photoPager.setCurrentItem(index, false);
    		}
    	}
        // refreshAds repeats this same setup.
        AdHelper.setUpAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.AdLocation.CONTENT);
    }
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Group ids 1 and 3 are what onContextItemSelected switches on; item id and order stay 0.
		menu.setHeaderTitle(R.string.photo_context_menu_title);
        if(wallpaperEnabled)
        	menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        if(shareEnabled)
        	menu.add(3, 0, 0, R.string.photo_context_menu_share);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Items for disabled features are removed from the inflated menu; share is added in code
		// instead.
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
		MenuItem item = null;
        if (menu != null) {
        	if (!captionsEnabled)
        		menu.removeItem(R.id.captions);
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}
        if(shareEnabled)
        {
        	// Using R.id.share as the item id lets onOptionsItemSelected catch it in the same
        	// switch as the inflated items.
        	item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (item != null) {
				// SHOW_AS_ACTION_ALWAYS keeps share in the action bar instead of the overflow.
				item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				item.setIcon(R.drawable.ic_share_black_24dp);
			}
        }
        return super.onCreateOptionsMenu(menu);
	}
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(wallpaperReceiver);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch(item.getItemId()) {
            // Starts the permission flow rather than setting the wallpaper directly.
            // wallpaperEnabled is not checked here because onCreateOptionsMenu removes this item
            // when it is off.
            case R.id.set_as_wallpaper: {
                requestStoragePermission();
                handled = true;
                break;
            }
            case R.id.share: {
                int index = photoPager.getCurrentItem();
                Intent shareIntent = createChooserIntent(index);
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                handled = true;
                break;
            }
            case R.id.captions: {
                // The current page animates its caption change. The loop then updates every other
                // page the adapter still holds, because off-screen neighbours are already built
                // and would otherwise keep the old state. Pages built later read captionState in
                // getItem.
                captionState = !captionState;
                int index = photoPager.getCurrentItem();
                updateFragment(index, captionState, true);
                for (int i = 0; i < pagerAdapter.getCount(); i++) { // Make sure we include existing fragments
                    Fragment fragment = null;
                    // Entries are weak references, so a collected or destroyed page gives null and
                    // is skipped.
                    WeakReference<Fragment> fragRef = pagerAdapter.fragments.get(i);
                    if (fragRef != null) {
                        fragment = fragRef.get();
                    }
                    PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                    if ((i != index) && (photoFragment != null)) {
                        photoFragment.setCaptionVisible(captionState, false);
                    }
                }
                handled = true;
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
                break;
            }
        }
        return handled;
    }
	@Override
	public void onPause() {
		super.onPause();
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            // Code 2 is the one requestStoragePermission uses. Once access is granted, the
            // wallpaper is set for the page showing now, which may differ from the page shown when
            // the request began.
            case 2: {
                // An empty grantResults, which Android sends when the request is cancelled, is
                // treated as a denial.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    int index = photoPager.getCurrentItem();
                    setWallpaper(index);
                }
                break;
            }
        }
    }
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Uses the same key and visible-by-default fallback as onCreate.
			captionState = savedInstanceState.getBoolean(Gallery151249_Content.CAPTION_STATE, true);
		}
        super.onRestoreInstanceState(savedInstanceState);
    }
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
	        // Stored under CAPTION_STATE, the key that onCreate and onRestoreInstanceState read
	        // back.
	        savedInstanceState.putBoolean(Gallery151249_Content.CAPTION_STATE, captionState);
		}
    }
    @Override
	public void onStart() {
		super.onStart();
	}
    @Override
	public void onStop() {
		super.onStop();
	}
    @Override
    public final void refreshAds() {
    	super.refreshAds();
        // Rebuilds the content ad layout the same way onCreate does, after the base class refresh.
        AdHelper.setUpAdLayout(this, findViewById(R.id.contentAdLayout), AdSettings.AdLocation.CONTENT);    }

    /**
     * Streams the asset's bytes to outDest in 8 KB chunks until read returns -1. Errors are logged
     * and rethrown so exportImage can delete the partial file, and closing happens in finally
     * whether or not the copy completed.
     */
    private static void copyAsset(AssetFileDescriptor inSource, File outDest) throws IOException {
        InputStream in = null;
        OutputStream out = null;
        try {
            byte[] buffer = new byte[8192];
            in = new BufferedInputStream(inSource.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(outDest));
            int n = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    private void showPermissionDialog(String message, DialogInterface.OnClickListener onClickListener) {
        // OK and Cancel share one listener, which tells them apart by its which argument.
        new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClickListener).setNegativeButton(android.R.string.cancel, onClickListener).create().show();
    }
    /**
     * Builds the asset path from the gallery folder and the photo files entry, e.g. entry
     * "rose.jpg" gives "Gallery151249/gallery_0/rose.jpg". An index outside the array gives an
     * empty string.
     */
    private String getPhotoPath(int index) {
		String result = "";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery151249_photo_files);
		if ((index >= 0) && (index < photoFiles.length)) {
			if (photoFiles[index] != "")
				result = "Gallery151249/gallery_0/" + photoFiles[index];
		}
		return result;
	}

    /**
     * Sets the wallpaper at once when write access is already held. Otherwise it asks for access,
     * first explaining why in a dialog when the system says a rationale should be shown. The grant
     * comes back to onRequestPermissionsResult with request code 2, which then calls setWallpaper.
     */
    private void requestStoragePermission() {
        storagePermissionRequestCode = 2;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showPermissionDialog(getString(R.string.file_save_permission_request), new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // Only OK requests the permission; Cancel drops the wallpaper request.
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            ActivityCompat.requestPermissions(Gallery151249_Content.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, storagePermissionRequestCode);
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            int index = photoPager.getCurrentItem();
            setWallpaper(index);
        }
    }

    /**
     * On API 9 and up, or when WallpaperHelper reports a set-as intent, it hands off to setAsImage
     * so the user picks the app that applies the image. Otherwise the asset stream goes straight
     * to WallpaperManager.setStream.
     */
    private void setWallpaper(int index) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT >= 9) || (WallpaperHelper.supportsSetAsIntent()))
            {
                setAsImage(index);
            } else {
                String photoPath = getPhotoPath(index);
				if (photoPath != "") {
					try {
						// Raised before setStream so the wallpaper-changed broadcast it causes
						// finds the flag set and shows the success toast; on IOException it is
						// lowered and a failure toast is shown instead.
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(photoPath);
						WallpaperManager wppManager = WallpaperManager.getInstance(this);
						try {
							wppManager.setStream(in);
						} finally {
							// Closes the asset stream even when setStream throws.
							in.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
            }
        }
    }

    /**
     * Exports the photo to shared storage, resolves it to a MediaStore content Uri and offers an
     * ACTION_ATTACH_DATA chooser, so another app can apply the image.
     */
    private void setAsImage(int index) {
        if (wallpaperEnabled) {
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                Uri uri = exportImage(index, wallpaperEnabled);
                Uri imageUri = findImageUri(this, new File(uri.getPath()));
                if (imageUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(imageUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // The grants let the chosen app open the content Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(chooser);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperHelper.canUseSettings()) {
                            WallpaperHelper.openSettings(this);
                        } else {
                            try {
                                if (photoPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(photoPath);
                                        WallpaperManager wppManager = WallpaperManager.getInstance(this);
                                        try {
                                            wppManager.setStream(in);
                                        } finally {
                                            in.close();
                                        }
                                    } catch (IOException exc) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Copies the asset into the app's private files under a name built from the current
     * milliseconds plus the original extension, e.g. a ".png" asset becomes <millis>.png. It then
     * wraps the copy in a file provider Uri and attaches it as EXTRA_STREAM. Any exception returns
     * null, which callers treat as nothing to share.
     */
    private Intent createShareIntent(int index) {
        Intent intent = null;
        FileOutputStream destOut = null;
        InputStream srcInput = null;
        if(shareEnabled)
        {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            final int IO_BUFFER_SIZE = 1024;
            String photoPath = getPhotoPath(index);
            if (photoPath != "") {
                int extPos = photoPath.lastIndexOf(".");
                String extension = photoPath.substring(extPos);
                String imageName = System.currentTimeMillis() + extension;
                File destFile = new File(getFilesDir(), imageName);
                try {
                    srcInput = getAssets().open(photoPath);
                    byte[] buffer = new byte[IO_BUFFER_SIZE];
                    destOut = new FileOutputStream(destFile);
                    int bytesCopied = 0;
                    // Copies in 1 KB reads until read returns 0 or -1.
                    while (((bytesCopied = srcInput.read(buffer, 0, IO_BUFFER_SIZE)) > 0)) {
                        destOut.write(buffer, 0, bytesCopied);
                    }
                    destOut.close();
                    srcInput.close();
                    String authority = getPackageName() + ".provider";
                    Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), authority, destFile);
                    // Read permission lets the receiving app open the provider Uri.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                } catch (Exception e) {
                    intent = null;
                } finally {
                    // Closes both streams when the copy stopped part way; closing again is harmless.
                    try {
                        if (srcInput != null)
                            srcInput.close();
                        if (destOut != null)
                            destOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                intent = null;
            }
        }
        return intent;
    }
    /**
     * Wraps the share intent in a titled chooser so the user picks a target each time; returns
     * null when sharing is off or the copy failed.
     */
    private Intent createChooserIntent(int index) {
        Intent result = null;
        if(shareEnabled)
        {
            Intent shareIntent = createShareIntent(index);
            if(shareIntent != null)
            {
                result = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return result;
    }
    /**
     * FragmentStatePagerAdapter keeps only nearby pages alive and saves the rest as state. The
     * fragments map adds a weak reference per position so the caption toggle can reach whichever
     * pages are alive.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        Map<Integer, WeakReference<Fragment>> fragments;
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new HashMap<Integer, WeakReference<Fragment>>();
        }
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            // Clears the stored reference when a page is torn down; the map entry stays but yields
            // null.
            WeakReference<Fragment> fragRef = fragments.get(position);
            if (fragRef != null) {
                fragRef.clear();
            }
        }
        @Override
        public final int getCount() {
            // Page count is the length of the photo files array; getItem indexes titles and
            // captions with the same position.
            return getResources().getStringArray(R.array.Gallery151249_photo_files).length;
        }
        @Override
        public final Fragment getItem(int i) {
            Fragment result = null;
            Resources r = getResources();
            if (r != null) {
                String[] photos = r.getStringArray(R.array.Gallery151249_photo_files);
                String[] titles = r.getStringArray(R.array.Gallery151249_photo_titles);
                String[] captions = r.getStringArray(R.array.Gallery151249_photo_captions);
                if ((photos != null) && (titles != null) && (captions != null)) {
                    // captionState is read when the page is created, so newly built pages pick up
                    // the current toggle.
                    String photoPath = "Gallery151249/gallery_0/" + photos[i];
                    result = PhotoViewerFragment.newInstance(photoPath, titles[i], captions[i], captionState, imageLoader);
                }
            }
            return result;
        }
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // Records each page handed out and clears any older reference for that position, so
            // the map holds the latest fragment per index.
            Object item = super.instantiateItem(container, position);
            if (item != null) {
                PhotoViewerFragment fragment = (PhotoViewerFragment) item;
                WeakReference<Fragment> old = fragments.get(position);
                if (old != null) {
                    old.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(fragment));
            }
            return item;
        }

    }
}
