/*
 * Shows a grid of photos bundled as app assets, lets the user open one, set it as wallpaper or
 * share it. GalleryAdapter loads square thumbnails from a string array and its holders send taps
 * to onItemClick and long-presses to a context menu. A wallpaper choice passes through a
 * storage-permission check, with pendingPosition kept across the asynchronous request, then
 * applyWallpaper. applyWallpaper either streams the asset into WallpaperManager or calls
 * setAsImage, which copies the asset to the public Pictures folder, registers it with the media
 * library and opens a set-as chooser. wallpaperPending is shared with WallpaperChangeReceiver, so
 * a success toast appears only for changes this screen started.
 */
package com.galbetra.FelizJueves;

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
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

/**
 * Implements PhotoClickListener so thumbnail holders can forward taps back to onItemClick.
 */
public class Gallery82059 extends AndromoActivity implements PhotoClickListener {

	/* Member variables */
	int gridStyle = -1;
	private int lastPosition = -1;
	/**
	 * Set true just before a wallpaper write and cleared either by the receiver after its toast or
	 * when the write fails.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
	protected RecyclerView recyclerView;
	private int thumbnailSize = 0;
	private int columnCount = 0;
	protected RecyclerView.LayoutManager layoutManager;
	/**
	 * Value 1 selects a GridLayoutManager plus spacing decoration; 0 or any other value gives a
	 * single-column list.
	 */
	private int layoutType = 1;
	/**
	 * Holds the photo position while the permission dialog is open, so onRequestPermissionsResult
	 * can apply the wallpaper to the same photo.
	 */
	private int pendingPosition;
	/**
	 * Set to 2 before requesting, matching the only request code onRequestPermissionsResult
	 * handles itself.
	 */
	int permissionRequestCode;
	GalleryAdapter photoAdapter;
	/* Application flags */
	private static boolean wallpaperEnabled = !LicenseChecker.isRestricted();
	private static boolean shareEnabled = true;
	/**
	 * Static and shared by all instances; used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

	/* Creates a copy of an asset in the device filesystem */
	private Uri copyAssetToPictures(int photoPosition, boolean wallpaper) {
		String assetPath = assetPath(photoPosition);
		Uri sourceUri = null;
		if ((assetPath != "") && ((sourceUri = Uri.parse(assetPath)) != null)) {				
			String filename = sourceUri.getLastPathSegment();
			File destinationFile = null; 
			Uri destinationUri = null;
			// Takes everything from the last dot, so "a.b.jpg" yields ".jpg".
			String fileExtension = filename.substring(filename.lastIndexOf("."));
			String formatString = filename;
			// The wallpaper flag swaps the base name, so repeated copies become wallpaper.jpg,
			// wallpaper1.jpg and so on.
			if (wallpaper == true) {
				if ((filename != null) && !"".equals(filename)) {
					fileExtension = filename.substring(filename.lastIndexOf("."));
					formatString = "wallpaper";
				} else {
					fileExtension = ".jpg";
					formatString = "wallpaper";
				}
			} else {
				if ((filename == null) || "".equals(filename)) {
					fileExtension = ".jpg";
					formatString = "image";
				}
			}
			File galleryFolder;
			// The public Pictures directory API arrived in Froyo; older releases build the same
			// path from the external storage root.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				galleryFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Feliz Jueves Bendiciones");
			} else {
				galleryFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Feliz Jueves Bendiciones");
			}
			// mkdirs also creates any missing parents; its result is not checked, so a failure
			// surfaces later as an IOException during the copy.
			if (!galleryFolder.exists()) {
				galleryFolder.mkdirs();
			}			
			String directoryPath = galleryFolder.getAbsolutePath();
			String uri = null;
			if (directoryPath != null) {
				uri = uniqueFileUri(directoryPath, formatString, fileExtension);
			}
			if (uri != null) {
				destinationUri = Uri.parse(uri);
				if (destinationUri != null) {
					destinationFile = new File(destinationUri.getPath());
				}
			}
			if (destinationFile != null) {
				try {
					AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
					copyAsset(afd, destinationFile);
					// The media scanner broadcast makes the new file visible to gallery apps and
					// the media library.
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
					this.sendBroadcast(intent);
				} catch (IOException e) {
					e.printStackTrace();
					// Removes the partially written file; the destination Uri is still returned
					// afterwards.
					destinationFile.delete();
				}
			}
			return destinationUri;
		} else {
			return null;
		}
	}

	/* Looks up the copied file in the Android media library, adding it if it isn't there */
	private static Uri findOrInsertMediaUri(Context context, File imageFile) {
		// Looks up an external image row whose DATA column equals the absolute path and builds its
		// content Uri from _ID, for example id 42 gives .../images/media/42. Otherwise, if the
		// file exists, it inserts a row holding only DATA. Returns null when neither applies.
		Uri imageUri = null;
		String imageFilePath = imageFile.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query(
				Media.EXTERNAL_CONTENT_URI, 
				new String[] { Media._ID }, 
				Media.DATA + "=? ",
				new String[] { imageFilePath }, 
				null);
		if (cursor != null && cursor.moveToFirst()) {
			int internalId = cursor.getInt(cursor.getColumnIndex(Media._ID));
			imageUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, String.valueOf(internalId));
		} else if (imageFile.exists()) {
			ContentValues values = new ContentValues();
			values.put(Media.DATA, imageFilePath);
			imageUri = context.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
		} 
		// The cursor is closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}
		return imageUri;
	}

	/* Derive a unique filename by appending an incrementing integer */
	private static String uniqueFileUri(String path, String filename, String ext) {
		String name = filename + ext;
		File file = new File(path, name);
		int i = 0;  
		while (file.exists()) {
			i++;
			name = filename + i + ext;
			file = new File(path, name);
		}
		return "file://" + path + File.separator + name;
	}
	
	/* Copy the stream of an asset to a file, closing it when done */
	private static void copyAsset(AssetFileDescriptor afd, File fileOut) throws IOException {
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			// Copies in 8 KB chunks until read returns -1 at end of stream.
			byte[] buf = new byte[8192];
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(fileOut));
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is rethrown after logging so the caller can delete the incomplete
			// destination file.
			throw e;
		} finally {
			// Both streams are closed in finally, and a close failure is rethrown like a copy
			// failure.
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/* Obtain the asset path of a photo file */
	private String assetPath(int photoIndex) {
		String[] fileNames;
		// The position indexes the full-size file array while the adapter reads a separate
		// thumbnail array, so both arrays must list photos in the same order. Non-empty entries
		// get the asset folder prefix that onBindViewHolder and the share Uri also use.
		fileNames = getResources().getStringArray(R.array.Gallery82059_photo_files);
		String assetPath = "";
		if (fileNames[photoIndex] != "") {
			assetPath = "Gallery82059/gallery_0/" + fileNames[photoIndex];
		} 
		return assetPath;
	}
	
	// Handles applying the wallpaper for the specified item, directly via WallpaperManager or through the set-as chooser
	private void applyWallpaper(int position) {
		if (wallpaperEnabled) {
			// Before Gingerbread, unless the chooser is preferred, the asset streams straight into
			// WallpaperManager; every other case goes through the set-as chooser in setAsImage.
			if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isChooserPreferred()) {
				String assetFileString = assetPath(position);
				if (assetFileString != "") {
					try {
						// The flag is raised before setStream because the WALLPAPER_CHANGED
						// broadcast that setStream triggers is what shows the success toast.
						wallpaperPending = true;
						InputStream is = getResources().getAssets().open(assetFileString);
						WallpaperManager.getInstance(Gallery82059.this).setStream(is);
						is.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery82059.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else {
				setAsImage(position);
			}
		}
	}

	/* Handles calling the system set as function */
	private void setAsImage(int position) {
		if (wallpaperEnabled) {
			Uri sourceUri;
			String selectedPhoto = assetPath(position);
			// Copy the file to the device and broadcast that it is there
			if (selectedPhoto != "") {
				// wallpaperEnabled is always true at this point, so the copy is named "wallpaper".
				sourceUri = copyAssetToPictures(position, wallpaperEnabled);
				File imageFile = new File(sourceUri.getPath());
				// ATTACH_DATA receivers get a media-library content Uri instead of the raw file
				// Uri.
				Uri imageMediaUri = findOrInsertMediaUri(Gallery82059.this, imageFile);
				if (imageMediaUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(imageMediaUri, "image/*");
					intent.putExtra("mimeType", "image/*");
					// Grants the receiving app read and write access to the content Uri.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					// Build the chooser intent and add the FLAG_ACTIVITY_NEW_TASK flag
					// to ensure it launches as a new task
					Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
					chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getActivityTitleForAnalytics();
					// This call can throw ActivityNotFoundException
					try {
						startActivity(chooser);
					} catch (ActivityNotFoundException e) {
						// Used when no activity accepts the chooser: it opens the system wallpaper
						// picker if one exists, otherwise it sets the wallpaper directly, the same
						// way applyWallpaper does.
						if (WallpaperSupport.hasPicker()) {
							WallpaperSupport.openPicker(Gallery82059.this);
						} else {
							try {
								if (selectedPhoto != "") {
									wallpaperPending = true;
									InputStream is = getResources().getAssets().open(selectedPhoto);
									WallpaperManager.getInstance(Gallery82059.this).setStream(is);
									is.close();
									getActivityTitleForAnalytics();
								}
							} catch (IOException e2) {
								wallpaperPending = false;
								Toast.makeText(Gallery82059.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							} catch (NullPointerException e2) {
								;
							}
						}
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(int position) {
		Class<?> desiredClass;
		try {
			// The detail screen is resolved by name at runtime; if the class is absent the tap
			// does nothing.
			desiredClass = Class.forName("com.galbetra.FelizJueves.Gallery82059_Content");
			Intent i = new Intent(this, desiredClass);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen receives the tapped position under the "index_position" key.
			i.putExtra("index_position", position);
			ActivityLauncher.launch(this, i);
		} catch (ClassNotFoundException e) {
			// Missing Activity; do nothing
		}
	}	
	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery82059_activity_title);
	}
	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}
	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	@Override
	protected boolean isDetailActivity() {
		return false;
	}
	@Override
	protected boolean isParentReachable() {
		return navigationHelper.resolveParent(this, "material");		
	}
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	@Override
	public void onBackPressed() {	
		super.onBackPressed();
	}
	public boolean onContextItemSelected(MenuItem item) {
		// The item id carries the adapter position and the group id carries the action (1 is
		// wallpaper, 3 is share), as set in onCreateContextMenu; -1 defers to the superclass.
		int position = item.getItemId();
		if (position != -1) {
			switch (item.getGroupId()) {
				case 3:
					// Share the selected image
					Intent shareIntent = null;
					if (shareEnabled == true) {
						Intent intent = new Intent(android.content.Intent.ACTION_SEND);
						intent.setType("image/jpeg");
						String selectedPhoto = assetPath(position);
						if (selectedPhoto != "") {	
							// Shares through a content provider path made of the app's provider
							// authority followed by the asset path, declared as image/jpeg.
							intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.galbetra.FelizJueves.provider.FileAssetProvider/" + selectedPhoto));
							shareIntent = Intent.createChooser(intent, getString(R.string.share_using));
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
		            return true;
				case 2:
					return true;
				case 1:
					// Attempt to set the wallpaper
					if (wallpaperEnabled == true) {
						permissionRequestCode = 2;
						pendingPosition = position;
						// Check for write storage permission
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
									!= PackageManager.PERMISSION_GRANTED) {
							// Explains the request first; both dialog buttons share one listener,
							// but only the positive button requests the permission.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								final DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener() {
									public final void onClick(DialogInterface dialog, int which) {
										if (which == DialogInterface.BUTTON_POSITIVE) {
											ActivityCompat.requestPermissions(Gallery82059.this,
													new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
													permissionRequestCode);
										}
									}
								};
								android.support.v7.app.AlertDialog rationaleDialog = new android.support.v7.app.AlertDialog.Builder(this)
									.setMessage(message)
									.setPositiveButton(android.R.string.ok, rationaleListener)
									.setNegativeButton(android.R.string.cancel, rationaleListener)
									.create();
								rationaleDialog.show();
							} else {
								// The literal 2 equals permissionRequestCode, so the result
								// reaches the case 2 branch.
								ActivityCompat.requestPermissions(Gallery82059.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							// When the permission is already granted, the wallpaper is applied
							// immediately without a dialog.
							applyWallpaper(pendingPosition);
						}
					}
					return true;
	            default:
	            	return super.onContextItemSelected(item);
			}
		} else {
			return super.onContextItemSelected(item);
		}
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Monitor wallpaper changes to notify the user of success
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver is registered for the whole lifetime of the activity, so success toasts can
		// arrive while the chooser covers this screen.
		registerReceiver(wallpaperReceiver, intentFilter);
		// Determine the recycler view mode
		if (gridStyle == -1) {
			gridStyle = LayoutModeResolver.resolve(this);
		}
		
		// Set the toolbar title
		setToolbarTitle(R.string.Gallery82059_activity_title);		
		
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int size;
			
			// The target cell is a third of the smaller screen side, and the column count is
			// rounded up. On 1920x1080: size = min(640, 360) = 360, 1920/360 = 5 (5.33), so 6
			// columns and a final thumbnail of 1920/6 = 320. On 1080x1920: 360, 3 columns, 360.
			size = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			thumbnailSize = size;
			columnCount = display.getWidth() / size;
			// Add an extra column if the width doesn't divide evenly
			if (columnCount < ((double) display.getWidth() / size)) {
				columnCount += 1;
			}
			/// Recalculate the size after the new column count is determined
			thumbnailSize = display.getWidth() / columnCount;		
			// Item changes never alter the RecyclerView's own size, so it can skip relayout of
			// itself.
			recyclerView.setHasFixedSize(true);
			// Set the layout manager appropriately according to the type and column count
			switch (layoutType) {
				case 0: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
				case 1: {
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				}
				default: {
					layoutManager = new LinearLayoutManager(this);
					break;
				}
			}
			recyclerView.setLayoutManager(layoutManager);
			// The adapter receives the final width so each cell is a square that fills its column
			// exactly.
			photoAdapter = new GalleryAdapter(this, thumbnailSize, this);
			// Add custom dividers for grid layout
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
			}
			recyclerView.setAdapter(photoAdapter);
		}
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		// Loads the banner into the content layout; onDelayedAdLoad repeats this for ads loaded
		// later.
		AdBannerLoader.load(this, contentAdLayout);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout contentAdLayout = findViewById(R.id.contentAdLayout);
		AdBannerLoader.load(this, contentAdLayout);
	}	
	@Override
	public void onDestroy() {		
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	public void onRequestPermissionsResult(int code, String permissions[], int[] grantResults) {
	    switch (code) {
	        case 2: {
	            // An empty result array means the request was interrupted, so no wallpaper is
	            // applied.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pendingPosition);
	            }
	            return;
	        }
	        default:
	        	super.onRequestPermissionsResult(code, permissions, grantResults);
	        	break;
	    }
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {		
		super.onStop();
	}
	
	/**
	 * As an inner class it reads and clears the activity's flag; wallpaper changes made elsewhere
	 * while the flag is false produce no toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	@Override
	protected void setContentView() {
		// Set the screen content from a layout resource.  The resource will be inflated,
		// adding all top-level views to the screen.
		setContentView(R.layout.photo_index_main);
	}
	
	/* Adapter and viewholder for the RecyclerView */
	public static final class GalleryAdapter extends RecyclerView.Adapter {
		
		/**
		 * Shared bitmap cache obtained through getInstance; it either returns a cached drawable or
		 * takes the load task.
		 */
		private BitmapCache imageLoader = null;
		private final LayoutInflater inflater;
		Resources resources;
		/**
		 * Thumbnails come from this index array, while full-size actions use the photo-files array
		 * at the same positions.
		 */
		int photoFilesArrayId = R.array.Gallery82059_photo_index_files;
		String[] photoFiles;
		private int thumbSize;
		private PhotoClickListener clickListener;
		public GalleryAdapter(Context context, int size, PhotoClickListener callbackListener) {
			inflater = LayoutInflater.from(context);
			imageLoader = BitmapCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesArrayId);
			thumbSize = size;
			clickListener = callbackListener;
		}
	    public final int getItemCount() {
			// The item count equals the number of thumbnail entries.
			return photoFiles.length;
		}
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    	ThumbnailHolder tHolder = (ThumbnailHolder) holder;
	    	if ((tHolder != null) && (tHolder.thumbnail != null)) {
	    		String assetFile = "Gallery82059/gallery_0/" + photoFiles[position];
	    		ThumbnailLoadTask loadTask = new ThumbnailLoadTask(tHolder.thumbnail, assetFile);
	    		// The view is tagged with its asset path before the lookup. On a cache hit the
	    		// drawable is set at once and the tag cleared. On a miss, the load task built with
	    		// this ImageView is handed to the cache.
	    		tHolder.thumbnail.setTag(assetFile);
	    		BitmapDrawable cachedDrawable = imageLoader.get(assetFile, loadTask);
	    		if (cachedDrawable != null) {
	    			tHolder.thumbnail.setImageDrawable(cachedDrawable);
					tHolder.thumbnail.setTag(null);
	    		}
	    	}
	    }
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View entryView = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder(entryView, thumbSize, clickListener);
		}
	    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private PhotoClickListener clickListener;
	    	public ThumbnailHolder(View itemView, int size, PhotoClickListener callbackListener) {
				super(itemView);
				clickListener = callbackListener;
				itemView.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its two actions is
				// enabled.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Set the scaling
					LinearLayout.LayoutParams thumbparams = new LinearLayout.LayoutParams(size, size);
					thumbnail.setLayoutParams(thumbparams);
				}
			}
			@Override
			public final void onClick(View v) {
				if (clickListener != null) {
					// The position is read at click time, so it reflects the adapter's current
					// position rather than the bind-time one.
					int position = this.getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}
			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	            // The position becomes the menu item id and the group ids 1 and 3 select the
	            // action in onContextItemSelected.
	            int pos = this.getAdapterPosition();
	            menu.setHeaderTitle(R.string.photo_context_menu_title);
	            if (wallpaperEnabled) {
	            	menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, pos, 0, R.string.photo_context_menu_share);
				}
			}
		}
	    
	}
}
