/*
 * Loads one asset image for one view. doInBackground opens and decodes the asset off the main
 * thread. onPostExecute, on the main thread, stores the drawable in BitmapCache and sets it only
 * if the view's tag still names this path. A failed decode stops everything, leaving the cache and
 * the view untouched.
 */
package com.galbetra.FelizJueves;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/* Decodes a photo asset off the main thread, caches it and shows it in its view */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
	private final ImageView imageView;
	private final String assetPath;
	private final Resources resources;

	public ThumbnailLoadTask(ImageView imageView, String assetPath) {
		this.imageView = imageView;
		this.assetPath = assetPath;
		// Resources are read here, on the constructing thread, so doInBackground only uses them
		// and never touches the view.
		this.resources = imageView.getResources();
	}

	@Override
	protected BitmapDrawable doInBackground(Void... params) {
		InputStream in = null;
		try {
			in = resources.getAssets().open(assetPath);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			// decodeStream returns null for data it cannot decode; null then travels to
			// onPostExecute as "nothing loaded".
			return bitmap == null ? null : new BitmapDrawable(resources, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on every path, including a decode failure; a failure while
			// closing is only printed.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (drawable == null) {
			return;
		}
		// The result is cached even when the view has moved on, so a later bind of this path is a
		// cache hit.
		BitmapCache.getInstance(imageView.getContext()).put(assetPath, drawable);
		// A recycled view may have been bound to another photo since: its tag names that one
		if (assetPath.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
			imageView.setTag(null);
		}
	}
}
