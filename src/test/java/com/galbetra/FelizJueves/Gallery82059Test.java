package com.galbetra.FelizJueves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Gallery82059Test {
	static final String FOLDER = "Gallery82059/gallery_0/";
	private Gallery82059 gallery;

	@Before
	public void launch() {
		gallery = Robolectric.buildActivity(Gallery82059.class).setup().get();
	}

	/* Lets the photo loads under a view finish: they decode on a background thread and show on the main one */
	static void awaitPhotos(View root) throws InterruptedException {
		for (int tries = 0; tries < 500 && hasEmptyImage(root); tries++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean hasEmptyImage(View view) {
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() == null;
		}
		boolean empty = false;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			empty |= hasEmptyImage(((ViewGroup) view).getChildAt(i));
		}
		return empty;
	}

	private ImageView thumbnail(int position) {
		return (ImageView) gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	private Bitmap photo(String name) throws IOException {
		return BitmapFactory.decodeStream(gallery.getAssets().open(FOLDER + name));
	}

	@Test
	public void gridShowsEachPhotoAndRebindsFromTheCache() throws Exception {
		String[] names = gallery.getResources().getStringArray(R.array.Gallery82059_photo_index_files);
		awaitPhotos(gallery.recyclerView);
		assertEquals(gallery.getString(R.string.Gallery82059_activity_title), gallery.getSupportActionBar().getTitle());
		assertEquals(names.length, gallery.recyclerView.getAdapter().getItemCount());
		for (int i = 0; i < names.length; i++) {
			assertTrue(names[i], ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().sameAs(photo(names[i])));
		}
		BitmapDrawable loaded = (BitmapDrawable) thumbnail(0).getDrawable();
		thumbnail(0).setImageDrawable(null);
		gallery.photoAdapter.onBindViewHolder(gallery.recyclerView.findViewHolderForAdapterPosition(0), 0);
		assertSame(loaded, thumbnail(0).getDrawable());
		assertNull(thumbnail(0).getTag());
	}

	@Test
	public void tapOpensThatPhotoOnTheDetailScreen() throws Exception {
		awaitPhotos(gallery.recyclerView);
		gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
		Intent opened = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery82059_Content.class.getName(), opened.getComponent().getClassName());
		assertEquals(1, opened.getIntExtra("index_position", -1));
		Gallery82059_Content detail = Robolectric.buildActivity(Gallery82059_Content.class, opened).setup().get();
		ImageView shown = (ImageView) detail.findViewById(R.id.photo);
		awaitPhotos(shown);
		String name = detail.getResources().getStringArray(R.array.Gallery82059_photo_files)[1];
		assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(photo(name)));
	}

	@Test
	public void staleLoadLeavesAReboundViewAlone() throws Exception {
		ImageView view = new ImageView(gallery);
		ThumbnailLoadTask task = new ThumbnailLoadTask(view, FOLDER + "photo_1.jpg");
		view.setTag(FOLDER + "photo_2.jpg");
		task.execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		assertEquals(FOLDER + "photo_2.jpg", view.getTag());
	}
}
