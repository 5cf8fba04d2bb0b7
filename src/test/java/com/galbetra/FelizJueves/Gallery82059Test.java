/*
 * Robolectric tests that launch the gallery screen and wait for its thumbnails to decode. They
 * check the grid and the cache hit on rebind, the tap into the detail screen, and sharing through
 * the asset provider. They also check that the wallpaper action stays inert and that a late load
 * leaves a view bound to another photo alone. launch() runs before every test, so each test starts
 * from a freshly set-up gallery; StartApp shares awaitPhotos.
 */
package com.galbetra.FelizJueves;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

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
		// Each pass sleeps 10 ms and then runs queued main-thread work such as onPostExecute.
		// After 500 passes, about 5 seconds, it gives up silently, and the assertions that follow
		// report the empty image.
		for (int tries = 0; tries < 500 && hasEmptyImage(root); tries++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static boolean hasEmptyImage(View view) {
		// An ImageView counts as empty while it has no drawable. Other leaf views count as full,
		// and a group is empty if any descendant is.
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
		// Only positions with a laid-out view holder can be read; an off-screen position gives a
		// null holder and a NullPointerException.
		return gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
	}

	private Bitmap photo(String name) throws IOException {
		// Decodes the asset directly, giving a reference bitmap to compare with what the screen
		// shows.
		return BitmapFactory.decodeStream(gallery.getAssets().open(FOLDER + name));
	}

	@Test
	public void gridShowsEachPhotoAndRebindsFromTheCache() throws Exception {
		// Thumbnails are checked against the photo_index_files names, while the tap and share
		// tests pick names from photo_files.
		String[] names = gallery.getResources().getStringArray(R.array.Gallery82059_photo_index_files);
		awaitPhotos(gallery.recyclerView);
		assertEquals(gallery.getString(R.string.Gallery82059_activity_title), gallery.getSupportActionBar().getTitle());
		assertEquals(names.length, gallery.recyclerView.getAdapter().getItemCount());
		for (int i = 0; i < names.length; i++) {
			// sameAs compares size, config and pixels, so an asset shown at the wrong position
			// fails here, with its name as the message.
			assertTrue(names[i], ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().sameAs(photo(names[i])));
		}
		BitmapDrawable loaded = (BitmapDrawable) thumbnail(0).getDrawable();
		// Clearing the drawable and rebinding position 0 must take the cache-hit path. The same
		// drawable instance returns and the tag is cleared, so no load is pending.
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
		// Position 1 travels as the index_position extra, which the detail screen reads to choose
		// its photo.
		assertEquals(1, opened.getIntExtra("index_position", -1));
		Gallery82059_Content detail = Robolectric.buildActivity(Gallery82059_Content.class, opened).setup().get();
		ImageView shown = detail.findViewById(R.id.photo);
		awaitPhotos(shown);
		String name = detail.getResources().getStringArray(R.array.Gallery82059_photo_files)[1];
		assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(photo(name)));
	}

	/* Long-presses a thumbnail and returns the context menu that opens, as its dialog */
	private AlertDialog longPress(int position) throws Exception {
		awaitPhotos(gallery.recyclerView);
		gallery.recyclerView.findViewHolderForAdapterPosition(position).itemView.performLongClick();
		// The latest dialog is taken to be the context menu, so this relies on the long press
		// opening one.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void shareSendsThePhotoThroughTheProvider() throws Exception {
		AlertDialog menu = longPress(2);
		MenuItem share = (MenuItem) menu.getListView().getAdapter().getItem(0);
		assertEquals(gallery.getString(R.string.photo_context_menu_share), share.getTitle());
		// Clicking item 0, the share entry, should start a chooser that wraps an ACTION_SEND whose
		// stream URI resolves through FileAssetProvider.
		menu.getListView().performItemClick(null, 0, 0);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		String name = gallery.getResources().getStringArray(R.array.Gallery82059_photo_files)[2];
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		ContentResolver resolver = gallery.getContentResolver();
		assertEquals("image/jpeg", resolver.getType(stream));
		// The bytes read through the provider must equal the asset's own bytes exactly.
		assertArrayEquals(bytes(gallery.getAssets().open(FOLDER + name)), bytes(resolver.openInputStream(stream)));
		try {
			// A path with no asset must come back as FileNotFoundException, which the provider
			// raises in place of the asset manager's IOException.
			resolver.openInputStream(Uri.parse("content://com.galbetra.FelizJueves.provider.FileAssetProvider/" + FOLDER + "missing.jpg"));
			fail("a missing asset was served");
		} catch (FileNotFoundException expected) {
		}
	}

	private static byte[] bytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Copies one byte at a time until read returns -1 at the end of the stream, then closes
		// the stream.
		for (int b = in.read(); b != -1; b = in.read()) {
			out.write(b);
		}
		in.close();
		return out.toByteArray();
	}

	@Test
	public void wallpaperStaysOffBehindTheLicenceCheck() throws Exception {
		AlertDialog menu = longPress(0);
		// The menu offers a single entry, the share item; no wallpaper entry is listed.
		assertEquals(1, menu.getListView().getAdapter().getCount());
		// Builds by hand the item with id 0 in group 1, which the test treats as the wallpaper
		// action, and sends it straight to onContextItemSelected.
		RoboMenuItem wallpaper = new RoboMenuItem(0);
		wallpaper.setGroupId(1);
		assertTrue(gallery.onContextItemSelected(wallpaper));
		shadowOf(gallery.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Even with the storage permission granted, the item is consumed with no permission
		// request, no new dialog and no started activity. No folder appears under Pictures either.
		assertTrue(gallery.onContextItemSelected(wallpaper));
		assertNull(shadowOf(gallery).getLastRequestedPermission());
		assertSame(menu, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(gallery).getNextStartedActivity());
		assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Feliz Jueves Bendiciones").exists());
	}

	@Test
	public void staleLoadLeavesAReboundViewAlone() throws Exception {
		ImageView view = new ImageView(gallery);
		// The task is made for photo_1.jpg, but the view is then tagged with photo_2.jpg, like a
		// recycled view rebound before its load finished.
		ThumbnailLoadTask task = new ThumbnailLoadTask(view, FOLDER + "photo_1.jpg");
		view.setTag(FOLDER + "photo_2.jpg");
		// get waits for doInBackground. Idling the main looper then runs onPostExecute, which must
		// leave the view's image and tag unchanged.
		task.execute().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(view.getDrawable());
		assertEquals(FOLDER + "photo_2.jpg", view.getTag());
	}
}
