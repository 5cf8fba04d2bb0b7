/*
 * Detail screen that looks up one photo by its gallery position and loads it through the shared
 * BitmapCache, the same path the thumbnails use. On a cache hit the image is set at once;
 * otherwise the load task fills it when the decode finishes.
 */
package com.galbetra.FelizJueves;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/* The detail screen: shows the photo at the gallery position given in the extra "index_position" */
public class Gallery82059_Content extends AndromoActivity {

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to position 0. A position past the end of the array throws
		// ArrayIndexOutOfBoundsException.
		int position = getIntent().getIntExtra("index_position", 0);
		String assetPath = "Gallery82059/gallery_0/" + getResources().getStringArray(R.array.Gallery82059_photo_files)[position];
		// Loaded as the gallery's thumbnails are, through the shared cache
		ImageView photo = findViewById(R.id.photo);
		// The tag must equal the path so that ThumbnailLoadTask's tag check accepts the result and
		// shows it.
		photo.setTag(assetPath);
		BitmapDrawable cachedDrawable = BitmapCache.getInstance(this).get(assetPath, new ThumbnailLoadTask(photo, assetPath));
		if (cachedDrawable != null) {
			photo.setImageDrawable(cachedDrawable);
			// Clearing the tag marks the view as filled, the same state the task leaves after a
			// successful load.
			photo.setTag(null);
		}
	}

	@Override
	protected boolean isDetailActivity() {
		return true;
	}
}
