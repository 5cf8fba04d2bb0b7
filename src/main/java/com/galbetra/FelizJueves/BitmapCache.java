/*
 * Process-wide memory cache of decoded photo drawables, keyed by asset path. On a miss, get starts
 * the ThumbnailLoadTask it was handed and returns null. That task later calls put and fills the
 * view. The cache evicts least-recently-used entries once their summed size passes the limit.
 */
package com.galbetra.FelizJueves;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/* The app's cache of decoded photos, by asset path, within an eighth of the memory the app may use */
public final class BitmapCache {
	private static BitmapCache instance;
	private final LruCache<String, BitmapDrawable> cache;

	private BitmapCache() {
		// The limit is in kilobytes, to match sizeOf. For example, a 256 MB heap gives 262144 KB
		// divided by 8, which is 32768 KB.
		int maxKilobytes = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
			@Override
			protected int sizeOf(String assetPath, BitmapDrawable drawable) {
				// A 1000×1000 ARGB_8888 bitmap holds 4,000,000 bytes and counts as 3906 KB.
				// Integer division rounds each entry down.
				return drawable.getBitmap().getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCache getInstance(Context context) {
		if (instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}

	/* The cached drawable of an asset; null when there is none yet, after starting the task that loads it */
	public BitmapDrawable get(String assetPath, ThumbnailLoadTask task) {
		BitmapDrawable drawable = cache.get(assetPath);
		if (drawable == null) {
			// An AsyncTask can run only once, so each call needs a fresh task. Two misses on the
			// same path start two loads.
			task.execute();
		}
		return drawable;
	}

	void put(String assetPath, BitmapDrawable drawable) {
		cache.put(assetPath, drawable);
	}
}
