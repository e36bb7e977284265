/*
 * Shows a grid of bundled photo assets and lets the user open one, set it as the wallpaper, or
 * share it. A tap starts a content activity with the tapped position. A long press builds a
 * context menu whose group id (1 for wallpaper, 3 for share) is routed by onContextItemSelected.
 * The wallpaper path first checks the external storage write permission and keeps the position in
 * pendingPosition across the permission callback. It then either streams the asset straight to
 * WallpaperManager or exports it to public storage and offers an attach-data chooser. The
 * wallpaperPending flag, set before a direct write, lets the registered receiver show a success
 * toast only for changes this screen started.
 */
package com.mivorio.dev680484.app796936;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings({"WeakerAccess", "SimplifiableIfStatement", "IfStatementWithIdenticalBranches", "FieldCanBeLocal"})

public class Gallery151249 extends MivorioActivity implements ItemClickListener {

	// Static, so every activity instance and the nested view holder read the same value; it gates
	// the wallpaper menu entry and both wallpaper paths.
	private static boolean wallpaperEnabled = ! DeviceChecks.isWallpaperUnsupported();
	// Also read by the nested view holder; with the value set here the share entry is added to
	// every context menu.
	private static boolean shareEnabled = true;
	// Position picked from the context menu, kept so setWallpaper can still run when the
	// asynchronous permission result arrives later.
	private int pendingPosition;
	// Shared by all instances; runCheck delegates to it with the argument "none".
	private static MivorioActivity.Checker sharedChecker = new MivorioActivity.Checker();

	// Request code used by the rationale dialog's OK button; it is assigned
	// WALLPAPER_PERMISSION_REQUEST_CODE just before the dialog is built.
	int requestCode;

	// A value of -1 means not yet loaded; onCreate fills it from IndexHelper only in that case.
	int startIndex = - 1;
	private int savedIndex = - 1;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	// True from the start of a direct wallpaper write until the next wallpaper-changed broadcast;
	// a failed write clears it so no success toast appears.
	private boolean wallpaperPending = false;
	// Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	// activity.
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private Uri exportImage(int item, boolean exportWallpaper) {
		Uri exportUri = null;

		//define path to output file
		String outPath = getPhotoPath(item);
		if (outPath != "") {

			// get the existing image uri
			Uri existingUri = Uri.parse(outPath);
			if (existingUri != null) {
				// get file name from url
				String fileName = existingUri.getLastPathSegment();
				// lets assume the url ends in ".SOMETHING"
				String extension = fileName.substring(fileName.lastIndexOf("."));

				// if we are exporting a wallpaper then assign standard wallpaper name to the export file
				final String exportName;
				final String exportExtension;
				// Both branches keep the asset's own extension whenever the file name is
				// non-empty; the .jpg fallback applies only to an empty last segment.
				if (exportWallpaper) {
					if ((fileName != null) && !"".equals(fileName)) {
						exportName = "wallpaper";
						exportExtension = fileName.substring(fileName.lastIndexOf("."));
					} else {
						exportName = "wallpaper";
						exportExtension = ".jpg";
					}
				} else {
					if ((fileName != null) && !"".equals(fileName)) {
						exportName = fileName;
						exportExtension = extension;
					} else {
						exportName = "image";
						exportExtension = ".jpg";
					}
				}

				// try to export as per the SDK version
				File outDir;
				// getExternalStoragePublicDirectory exists from API 8; older devices build the
				// same Pictures path by hand.
				if (Build.VERSION.SDK_INT >= 8) {
					outDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Guitar Wallpaper");
				} else {
					outDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Guitar Wallpaper");
				}

				// The result of mkdirs is ignored; if the folder cannot be made, opening the
				// output stream throws an IOException, which the catch below handles.
				if (! outDir.exists()) {
					//noinspection ResultOfMethodCallIgnored
					outDir.mkdirs();
				}

				String outFilePath = outDir.getAbsolutePath();
				if (outFilePath != null) {
					outFilePath = uniqueFileUri(outFilePath, exportName, exportExtension);
				}

				// create the output file
				File outfile = null;
				if (outFilePath != null) {
					exportUri = Uri.parse(outFilePath);
					if (exportUri != null) {
						outfile = new File(exportUri.getPath());
					}
				}
				// AssetManager.openFd only works for assets stored uncompressed in the package; a
				// compressed asset throws IOException here, and the output file is then deleted.
				if (outfile != null) {
					try {
						// copy asset to outfile
						copyAsset(getResources().getAssets().openFd(outPath), outfile);
						// scan file so android knows it exists
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri));
					} catch (IOException e) {
						e.printStackTrace();
						//noinspection ResultOfMethodCallIgnored
						outfile.delete();
					}
				}
			}
		}
		return exportUri;
	}

	// Returns a content uri for the file. It first looks for a MediaStore row whose DATA column
	// equals the absolute path; id 42, for example, yields EXTERNAL_CONTENT_URI/42. Otherwise, if
	// the file exists, it inserts a new row with that path and returns the inserted uri. When
	// neither applies, the result is null.
	private static Uri findImageUri(Context context, File outfile) {
		Uri resultUri = null;
		String filePath = outfile.getAbsolutePath();

		Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = context.getContentResolver().query(
				baseUri,
				new String[] {MediaStore.Images.ImageColumns._ID},
				MediaStore.Images.ImageColumns.DATA + "=? ",
				new String[] {filePath},
				null
		);
		if (cursor != null && cursor.moveToFirst()) {
			int imageId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			resultUri = Uri.withAppendedPath(baseUri, "" + imageId);

		} else if (outfile.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			resultUri = context.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					values
			);
		}
		// Closed after both branches, so the cursor is released whether or not a row matched.
		if (cursor != null) {
			cursor.close();
		}

		return resultUri;
	}

	private static String uniqueFileUri(String dirPath, String baseName, String extension) {
		String userFileName = baseName + extension;
		File testFile = new File(dirPath, userFileName);
		int fileNumber = 0;
		while (testFile.exists()) {
			fileNumber++;
			userFileName = baseName + fileNumber + extension;
			testFile = new File(dirPath, userFileName);
		}
		return "file://" + dirPath + File.separator + userFileName;
	}

	// Streams the asset into outFile in 8 KB chunks; errors are logged and rethrown so the caller
	// can delete the partial file.
	private static void copyAsset(AssetFileDescriptor inAsset, File outFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			int len;
			in = new BufferedInputStream(inAsset.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(outFile));
			while ((len = in.read(buffer)) != - 1) {
				out.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Closing the buffered output stream flushes its last bytes to the file, so a write
			// failure at this point still surfaces as an IOException.
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	// Maps a list position to an asset path under the gallery folder and returns an empty string
	// when the array entry is empty. The same position also indexes the adapter's thumbnail array,
	// so both arrays must keep the same order.
	private String getPhotoPath(int item) {
		final int photoFilesId = R.array.Gallery151249_photo_files;
		String path = "";
		String rootFolder = "Gallery151249/gallery_0/";
		String[] fileNames = getResources().getStringArray(photoFilesId);
		if (fileNames[item] != "") {
			path = rootFolder + fileNames[item];
		}
		return path;
	}

	// Below API 9, when set-as intents are not supported, the asset is streamed straight into
	// WallpaperManager. Otherwise setAsImage hands the picture to another app.
	private void setWallpaper(int position) {
		if (wallpaperEnabled) {
			if ((android.os.Build.VERSION.SDK_INT < 9) && !WallpaperHelper.supportsSetAsIntent()) {
				final String wallpaperFile = getPhotoPath(position);
				if (wallpaperFile != "") {
					try {
						// Set before setStream so the wallpaper-changed broadcast that follows
						// finds it true; the catch resets it.
						wallpaperPending = true;
						InputStream stream = getResources().getAssets().open(wallpaperFile);
						try {
							WallpaperManager.getInstance(this).setStream(stream);
						} finally {
							// The finally block closes the asset stream whether or not setStream
							// throws.
							stream.close();
						}
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsImage(position);
			}
		}
	}

	// Exports the asset, resolves a MediaStore uri for it and opens a chooser of apps that accept
	// ACTION_ATTACH_DATA. If no activity handles the chooser, it opens wallpaper settings when
	// WallpaperHelper allows, and otherwise writes the wallpaper directly, as setWallpaper does.
	private void setAsImage(int position) {
		if (wallpaperEnabled) {
			final String wallpaperFile = getPhotoPath(position);
			if (wallpaperFile != "") {
				// export file
				Uri pathUri = exportImage(position, wallpaperEnabled);
				File imageFile = new File(pathUri.getPath());
				// connect to provider for the new image uri
				Uri imageUri = findImageUri(this, imageFile);
				// if can access new image uri then redirect our intent
				if (imageUri != null) {
					final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
					wallpaperIntent.setDataAndType(imageUri, "image/*");
					wallpaperIntent.putExtra("mimeType", "image/*");
					// The read and write grants let the chosen app open the MediaStore uri, which
					// it would otherwise have no access to.
					wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					final Intent chooser = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						if (WallpaperHelper.canUseSettings()) {
							WallpaperHelper.openSettings(this);
						} else
							try {
								if (wallpaperFile != "") {
									try {
										wallpaperPending = true;
										InputStream stream = getResources().getAssets().open(wallpaperFile);
										try {
											WallpaperManager.getInstance(this).setStream(stream);
										} finally {
											stream.close();
										}
									} catch (IOException e2) {
										wallpaperPending = false;
										Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
									}
								}
							} catch (NullPointerException e1) {
							}
					}
				}
			}
		}
	}

	// Opens the content activity, found by class name, and passes the tapped position as
	// index_position. CLEAR_TOP reuses an existing instance on the back stack and removes the
	// activities above it. If the class is missing, nothing happens.
	@Override
	public final void onItemClick(final int position) {

		Class<?> targetClass;
		try {
			targetClass = Class.forName("com.mivorio.dev680484.app796936.Gallery151249_Content");

			Intent pushIntent = new Intent(this, targetClass);
			pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pushIntent.putExtra("index_position", position);

			IntentHelper.launch(this, pushIntent);
		} catch (ClassNotFoundException ignored) {
		}
	}

	//  Functions for setting up the android activity
	@Override
	protected final boolean isHomeActivity() {
		return false;
	}

	@Override
	public final String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType() {
		return "Photo Index";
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
		setContentView(R.layout.photo_index_main);
	}

	@Override
	public final void refreshAds() {
		super.refreshAds();
		final LinearLayout adlayout = findViewById(R.id.contentAdLayout);
		AdHelper.setUpAdLayout(this, adlayout, AdSettings.AdLocation.CONTENT);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// The item id carries the adapter position, and the group id selects the action: 1 sets the
	// wallpaper and 3 shares. Group 2 does nothing but is still consumed, and each of the three
	// known groups returns true.
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int index = item.getItemId();
		//noinspection ConstantConditions
		if (index != - 1) {
			switch (item.getGroupId()) {
				case 1: {
					if (wallpaperEnabled) {

						requestCode = WALLPAPER_PERMISSION_REQUEST_CODE;
						pendingPosition = index;

						// Without the permission, the user is either shown a rationale dialog or
						// asked directly. The result arrives in onRequestPermissionsResult, which
						// reads pendingPosition.
						if (ContextCompat.checkSelfPermission(this,
						                                      Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
								PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								DialogInterface.OnClickListener onPermissionResponse = new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The Cancel button uses the same listener but requests
										// nothing.
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery151249.this,
											                                  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, requestCode);
										}
									}
								};
								String alertText = getString(R.string.file_save_permission_request);

								new AlertDialog.Builder(this)
										.setMessage(alertText)
										.setPositiveButton(android.R.string.ok, onPermissionResponse)
										.setNegativeButton(android.R.string.cancel, onPermissionResponse)
										.create()
										.show();
							} else {
								ActivityCompat.requestPermissions(this,
								                                  new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, WALLPAPER_PERMISSION_REQUEST_CODE);
							}
						} else {
							setWallpaper(pendingPosition);
						}
					}
				}
				return true;
				case 2: {
				}
				return true;
				case 3: {
					if (shareEnabled) {
						Intent chooser = null;
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("image/jpeg");
						final String path = getPhotoPath(index);
						if (path != "") {
							// The stream uri points at a content provider path built from the
							// asset path, so the receiving app reads the asset without an exported
							// copy.
							shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev680484.app796936.provider.FileAssetProvider/" + path));
							chooser = Intent.createChooser(shareIntent, getString(R.string.share_using));
						}
						// chooser stays null when the path is empty, so nothing is launched.
						if (chooser != null) {
							startActivity(chooser);
						}
					}
				}
				return true;
			}
		}
		return super.onContextItemSelected(item);
	}

	private static final int WALLPAPER_PERMISSION_REQUEST_CODE = 2;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only this screen's wallpaper request is handled here; other codes go to the base class.
		// Only the first grant result is checked because a single permission is requested.
		if (requestCode == WALLPAPER_PERMISSION_REQUEST_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setWallpaper(pendingPosition);
			}
		} else {
			// call super
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

//      register for wallpaper changed broadcast
		final IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperFilter);

		if (startIndex == - 1) {
			startIndex = IndexHelper.getStartIndex(this);
		}

		setupActivity();

		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

			final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();
			// The column width starts at a third of the shorter screen side. The count is then
			// rounded up and the width divided again so the columns fill the width. For example, a
			// 1100x1920 screen gives 366, then 1100/366 = 3, which is below 3.005 and so becomes
			// 4, giving a final width of 275.
			columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columnCount = display.getWidth() / columnWidth;
			// add a column when the width is not an exact multiple of the column width
			if (columnCount < ((double) display.getWidth() / (double) columnWidth)) {
				columnCount++;
			}
			columnWidth = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			// layoutType is 1 as initialised, so a grid is built; 0 or any other value gives a
			// vertical list.
			switch (layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
				}
				break;
				case 1: {
					layoutManager = new GridLayoutManager(this, columnCount);
				}
				break;
				default: {
					layoutManager = new LinearLayoutManager(this);
				}
			}

			recyclerView.setLayoutManager(layoutManager);

			photoAdapter = new PhotoAdapter(this, columnWidth, this);
			if (layoutType == 1) {
				// Spacing is added only for the grid layout.
				SpacingDecoration decoration = new SpacingDecoration(this, 4f);
				recyclerView.addItemDecoration(decoration);
			}
			recyclerView.setAdapter(photoAdapter);
		}

//      Show ad
		final LinearLayout adlayout = findViewById(R.id.contentAdLayout);
		AdHelper.setUpAdLayout(this, adlayout, AdSettings.AdLocation.CONTENT);
	}

	private int columnWidth = 0;
	private int columnCount = 0;
	private int layoutType = 1;
	PhotoAdapter photoAdapter;

	// Binds thumbnail asset names from the index files array, and each holder sizes its image to a
	// columnWidth square.
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageLoader imageLoader = null;
		private final LayoutInflater inflater;
		int photoIndexFilesId = R.array.Gallery151249_photo_index_files;
		private int columnWidth;
		private ItemClickListener clickListener;
		Resources resources;
		String[] fileNames;

		public PhotoAdapter(Context context, int columnWidth, ItemClickListener clickListener) {
			this.inflater = LayoutInflater.from(context);
			this.imageLoader = ImageLoader.getInstance(context);
			this.resources = context.getResources();
			fileNames = resources.getStringArray(photoIndexFilesId);
			this.columnWidth = columnWidth;
			this.clickListener = clickListener;
		}

		/**
		 * Forwards taps to the listener and builds context menu items whose item id is the adapter
		 * position, which onContextItemSelected reads back.
		 */
		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public PhotoViewHolder(View itemView, int columnWidth, ItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				//noinspection ConstantConditions
				if (thumbnail != null) {
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(columnWidth, columnWidth);
					thumbnail.setLayoutParams(layoutParams);
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// During layout changes getAdapterPosition can return NO_POSITION (-1); it becomes
				// the item id, which onContextItemSelected skips.
				final int position = getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					contextMenu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					contextMenu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			final View itemView = LayoutInflater.from(viewGroup.getContext())
			                                    .inflate(R.layout.index_grid_entry, viewGroup, false);
			return new PhotoViewHolder(itemView, columnWidth, clickListener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
			//noinspection ConstantConditions
			if ((holder != null) && (holder.thumbnail != null)) {
				// The tag records the requested asset name while a load may be pending. A cache
				// hit is shown at once and the tag is cleared.
				String fileName = "Gallery151249/gallery_0/" + fileNames[position];
				ImageLoadTask task = new ImageLoadTask(holder.thumbnail, fileName);
				holder.thumbnail.setTag(fileName);
				BitmapDrawable cachedDrawable = imageLoader.load(fileName, task);
				if (cachedDrawable != null) {
					holder.thumbnail.setImageDrawable(cachedDrawable);
					holder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			// The count comes from the thumbnail array, so the array read by getPhotoPath must be
			// at least as long.
			return fileNames.length;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// Pairs with the registration in onCreate; skipping it would leak the receiver once the
	// activity is destroyed.
	@Override
	public void onDestroy() {
		super.onDestroy();
//      unregister our wallpaper changed receiver
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// An inner class, so it can read and clear the activity's wallpaperPending; wallpaper changes
	// made elsewhere produce no toast.
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				final Toast toast = Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG);
				toast.show();
				wallpaperPending = false;
			}
		}
	}
}
