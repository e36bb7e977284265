/*
 * getInstance keeps the first caller's application context and ignores the contexts of later
 * calls. load checks the cache and, on a miss, executes the caller's ImageLoadTask, which calls
 * put from its background thread.
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

/**
 * One per process: a memory cache of decoded assets, keyed by asset path. A miss starts the
 * caller's task, which decodes the asset and puts it in the cache.
 */
public final class ImageLoader {
	private static ImageLoader instance;
	final Context context;
	// Sized in kilobytes: an eighth of the memory the process may use.
	private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
		@Override
		protected int sizeOf(String key, BitmapDrawable value) {
			// Whole kilobytes plus one, matching the capacity's unit; a 40000-byte bitmap counts
			// 40, and a 256 MB heap gives a 32768 KB cache.
			return value.getBitmap().getByteCount() / 1024 + 1;
		}
	};

	private ImageLoader(Context context) {
		this.context = context;
	}

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @return the cached drawable, or null after starting the task that loads it.
	 */
	public BitmapDrawable load(String assetPath, ImageLoadTask task) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			// An AsyncTask runs only once, so each load needs a fresh task; on a hit the task is
			// left pending.
			task.execute();
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}
