/*
 * Executed by ImageLoader.load only on a cache miss; doInBackground yields a drawable or null and
 * onPostExecute applies it on the main thread. A null result, from a missing asset or undecodable
 * data, caches nothing and leaves the view unchanged.
 */
package com.mivorio.dev680484.app796936;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread and caches it in ImageLoader. The view gets the image only
 * if its tag still names the same asset, so a recycled view keeps the image it was bound to last.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	/**
	 * Weak, so a pending task does not keep a destroyed screen's view alive.
	 */
	private final WeakReference<ImageView> viewRef;
	private final String assetPath;
	private final ImageLoader imageLoader;

	public ImageLoadTask(ImageView view, String assetPath) {
		this.viewRef = new WeakReference<ImageView>(view);
		this.assetPath = assetPath;
		this.imageLoader = ImageLoader.getInstance(view.getContext());
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		InputStream in = null;
		try {
			in = imageLoader.context.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				return null;
			}
			BitmapDrawable drawable = new BitmapDrawable(imageLoader.context.getResources(), bitmap);
			// Cached before delivery, so the image is kept even if the view is gone or retagged by
			// then.
			imageLoader.put(assetPath, drawable);
			return drawable;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		ImageView view = viewRef.get();
		// A view with no tag or with another path is left as it is.
		if (drawable != null && view != null && assetPath.equals(view.getTag())) {
			view.setImageDrawable(drawable);
		}
	}
}
