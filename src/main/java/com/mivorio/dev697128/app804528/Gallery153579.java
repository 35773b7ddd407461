/*
 * Shows a grid of photo thumbnails stored as app assets and lets the user open, share or set one
 * as wallpaper. onCreate sizes square thumbnails to the screen width and passes them to
 * PhotoAdapter. Its view holders send taps to onIndexItemClick and long-press menus to
 * onContextItemSelected, with the action in the menu group and the photo position in the item id.
 * The wallpaper action first needs storage permission, so the chosen position is kept in
 * selectedPosition and onRequestPermissionsResult can resume with setPhotoAs. setPhotoAs copies
 * the asset into public Pictures, registers it with MediaStore and offers it to a set-as chooser.
 * When it falls back to setting the wallpaper directly, wallpaperPending lets the receiver
 * registered in onCreate report success once the system announces the change.
 */
package com.mivorio.dev697128.app804528;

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

public class Gallery153579 extends MivorioActivity implements IndexItemClickListener {
	private static boolean shareEnabled = true;
	/**
	 * Static so the static nested view holder can read it; it is fixed once, when the class loads.
	 */
	private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	private static final MivorioActivity.ParentChecker parentChecker = new MivorioActivity.ParentChecker();
	/**
	 * -1 means not yet resolved; onCreate looks the theme up only in that case.
	 */
	int themeId = -1;

	//RecyclerView
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int lastSize = -1;

	// Permission request
	private boolean wallpaperPending = false;
	/**
	 * Kept in a field so the rationale dialog's callback reuses it; the wallpaper path sets it to
	 * 2, the code onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it is active for the activity's
	 * whole lifetime.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * Edge length in pixels of each square thumbnail, and the grid column count; both are computed
	 * in onCreate from the display width.
	 */
	private int thumbSize = 0;
	private int columns = 0;
	//layout type: LinearLayout-0, GridView-1
	private int layoutType = 1;

	/**
	 * Binds thumbnail names from a string array to square image cells, loading each image through
	 * the shared ImageLoader.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageLoader imageLoader = null;
		Resources resources;
		/**
		 * Thumbnail names; the same position is later passed to photoPath, which reads the
		 * separate photo_files array.
		 */
		int indexFilesArray = R.array.Gallery153579_photo_index_files;
		String[] indexFiles;
		private IndexItemClickListener listener;
		private int thumbSize;

		public PhotoAdapter(Context context, int thumbSize, IndexItemClickListener listener) {
			inflater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance(context);
			resources = context.getResources();
			indexFiles = resources.getStringArray(indexFilesArray);
			this.thumbSize = thumbSize;
			this.listener = listener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v, thumbSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null && photoHolder.thumbnail != null) {
				// Path relative to the assets folder, with the same prefix photoPath uses for
				// full-size photos.
				String photoUrl = "Gallery153579/gallery_804528_697128_153579/" + indexFiles[position];
				ThumbnailLoadListener listener = new ThumbnailLoadListener(photoHolder.thumbnail, photoUrl);
				// The tag records which URL the view is waiting for; if the loader hands back a
				// drawable at once, it is shown directly and the tag cleared.
				photoHolder.thumbnail.setTag(photoUrl);
				BitmapDrawable drawable = imageLoader.loadDrawable(photoUrl, listener);
				if (drawable != null) {
					photoHolder.thumbnail.setImageDrawable(drawable);
					photoHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			// The item count comes from the thumbnail array, so every position must be valid in
			// that array.
			return indexFiles.length;
		}

		public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			// Thumbnail view
			ImageView thumbnail = null;
			private IndexItemClickListener listener;

			public PhotoViewHolder(View itemView, int thumbSize, IndexItemClickListener listener) {
				super(itemView);
				this.listener = listener;
				// Setup touch listener
				itemView.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its two actions would
				// appear in it.
				if (wallpaperEnabled || shareEnabled) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Square params of thumbSize make each cell exactly one column wide, since
					// onCreate derived thumbSize from width divided by columns.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbSize, thumbSize);
					thumbnail.setLayoutParams(params);
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition gives -1 (NO_POSITION) while the holder is not bound to
					// an item; the value is passed on unchanged.
					int pos = getAdapterPosition();
					listener.onIndexItemClick(pos);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// Group 1 means wallpaper and group 3 share; the item id carries the position,
				// which onContextItemSelected reads back.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}

		}
	}

	/**
	 * Shows a success toast when the system reports a wallpaper change that this activity started.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			// The flag is cleared after the toast, so later wallpaper changes made elsewhere show
			// nothing.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * On selecting action bar icons
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery153579_activity_title);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The item id is the adapter position set when the menu was built; -1 means the holder had
		// no position, so the superclass handles it.
		final int position = item.getItemId();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		final boolean handled;
		switch (item.getGroupId()) {
		case 1:
			if (wallpaperEnabled) {
				permissionRequestCode = 2;
				// Stored so the permission callback, which gets no position, can finish the same
				// photo.
				selectedPosition = position;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// With a rationale due, the request waits for the dialog; the positive button
					// requests permission, the negative one just closes it.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								if (which != DialogInterface.BUTTON_POSITIVE) {
									return;
								}
								ActivityCompat.requestPermissions(Gallery153579.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, onClick).setNegativeButton(android.R.string.cancel, onClick).create().show();
						return true;
					}
					// The result comes back in onRequestPermissionsResult under code 2, which then
					// calls setPhotoAs.
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					return true;
				}
				// Permission is already held, so the copy and set-as flow run at once.
				setPhotoAs(selectedPosition);
			}
			handled = true;
			break;
		// Group 2 is consumed without doing anything.
		case 2:
			handled = true;
			break;
		case 3:
			if (shareEnabled) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/jpeg");
				String imageUrl = photoPath(position);
				if (imageUrl != "") {
					// The shared URI is the app's file provider authority followed by the
					// asset-relative photo path.
					Uri uri = Uri.parse("content://com.mivorio.dev697128.app804528.provider.FileAssetProvider/" + imageUrl);
					intent.putExtra(Intent.EXTRA_STREAM, uri);
					intent = Intent.createChooser(intent, getString(R.string.share_using));
				} else {
					intent = null;
				}
				if (intent != null) {
					startActivity(intent);
				}
			}
			handled = true;
			break;
		default:
			// Groups not built by this activity go to the superclass.
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Setup the broadcast receiver
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, intentFilter);

		if (themeId == -1) {
			themeId = ThemeHelper.getThemeId(this);
		}

		setToolbarTitle(R.string.Gallery153579_activity_title);
		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			// Thumbnails target a third of the shorter side. Example: a 1000x1800 display gives
			// min(333, 600) = 333, then 1000 / 333 = 3 columns.
			thumbSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			columns = display.getWidth() / thumbSize;
			double fractional = (double) display.getWidth() / thumbSize;
			// Rounds the column count up when the width is not an exact multiple: 1000 / 333.0 is
			// about 3.003, so columns becomes 4.
			if (columns < fractional) {
				columns++;
			}
			// Shrinks thumbnails so the columns fill the width exactly: 1000 / 4 = 250 pixels. A
			// 1080-wide display gives 360 with 3 columns, unchanged.
			thumbSize = display.getWidth() / columns;

			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
			case 0:
				layoutManager = new LinearLayoutManager(this);
				break;

			case 1:
				layoutManager = new GridLayoutManager(this, columns);
				break;
			default:
				layoutManager = new LinearLayoutManager(this);
			}
			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbSize, this);
			// The 4.0f spacing decoration is added only for the grid layout.
			if (layoutType == 1) { //GridLayout
				GridSpacingDecoration itemDecoration = new GridSpacingDecoration(this, 4.0f);
				recyclerView.addItemDecoration(itemDecoration);
			}

			recyclerView.setAdapter(adapter);
		}

		// Setup the ad.
		LinearLayout adparent = findViewById(R.id.contentAdLayout);
		// Loads the banner ad into the content layout; onDelayedAdLoad repeats this when the base
		// class calls it.
		AdHelper.loadBannerAd(this, adparent, AdConfig.Placement.CONTENT);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adparent = findViewById(R.id.contentAdLayout);
		AdHelper.loadBannerAd(this, adparent, AdConfig.Placement.CONTENT);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Called when activity is returned to from the background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called when activity is put into background.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Override to determine whether the user used the Parent Activity mechanism to reach this activity.
	 */
	@Override
	protected boolean isParentReachable() {
		return parentChecker.isParentReachable(this, "material");
	}

	/**
	 * Override to specify names of parent activity classes. Be as specific as possible
	 */
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	/**
	 * This index screen is not a detail activity.
	 */
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	/**
	 * Setup the layout for this activity.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	private Uri copyPhotoToPictures(int photoNum, boolean asWallpaper) {
		String photoPath = photoPath(photoNum);
		Uri photoUri = null;
		File outFile = null;
		if (photoPath != "") {
			Uri imageUri = Uri.parse(photoPath);
			AssetFileDescriptor afd = null;
			if (imageUri != null) {
				String imageFileName = imageUri.getLastPathSegment();
				// The extension is taken from the last dot: a last segment of "a.png" gives
				// ".png".
				String imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
				String baseName = imageFileName;
				if (asWallpaper) {
					if (imageFileName != null && !"".equals(imageFileName)) {
						imageFileExt = imageFileName.substring(imageFileName.lastIndexOf("."));
					} else {
						imageFileExt = ".jpg";
					}
					// For wallpapers the base name is always "wallpaper", so repeated copies
					// become wallpaper.png, wallpaper1.png and so on.
					baseName = "wallpaper";
				} else if (imageFileName == null || "".equals(imageFileName)) {
					baseName = "image";
					imageFileExt = ".jpg";
				}

				File picturePath = null;
				// From FROYO on, the public Pictures directory API is used; older devices build
				// the same path under external storage by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
					picturePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Typography Quotes");
				else {
					String sdCard = Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Typography Quotes";
					picturePath = new File(sdCard);
				}

				// mkdirs creates missing parent directories too; the copy below fails with an
				// IOException if the directory still does not exist.
				if (!picturePath.exists()) {
					picturePath.mkdirs();
				}
				String filePath = picturePath.getAbsolutePath();
				if (filePath != null) {
					filePath = uniqueFileUri(filePath, baseName, imageFileExt);
					if (filePath != null) {
						photoUri = Uri.parse(filePath);
						if (photoUri != null) {
							outFile = new File(photoUri.getPath());
						}
					}
				}
				if (outFile != null) {
					try {
						afd = getResources().getAssets().openFd(photoPath);
						copyAsset(afd, outFile);
						// The scan broadcast returns before the file is indexed, which is why
						// setPhotoAs may have to insert the MediaStore row itself.
						Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri);
						sendBroadcast(i);

					} catch (IOException e1) {
						e1.printStackTrace();
						// A partial copy is removed, so setPhotoAs finds no file to register.
						outFile.delete();
					}
				}
			}
		}

		return photoUri;
	}

	/**
	 * Maps a position to an asset-relative photo path, or to "" when that entry of photo_files is
	 * empty.
	 */
	private String photoPath(int photoIndex) {
		String[] photoFiles = getResources().getStringArray(R.array.Gallery153579_photo_files);
		if (!"".equals(photoFiles[photoIndex])) {
			return "Gallery153579/gallery_804528_697128_153579/" + photoFiles[photoIndex];
		}
		return "";
	}

	private void setPhotoAs(int photoNum) {
		if (wallpaperEnabled) {
			// From GINGERBREAD on, or when attach-data is supported, the photo goes to a set-as
			// chooser; otherwise the asset is streamed straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.supportsAttachData()) {
				String wallpaperPath = photoPath(photoNum);
				if (wallpaperPath != "") {
					Uri photoFileUri = copyPhotoToPictures(photoNum, wallpaperEnabled);
					File wallpaperFile = new File(photoFileUri.getPath());
					Uri wallUri = null;
					String filePath = wallpaperFile.getAbsolutePath();
					// Looks for an existing MediaStore row whose DATA column matches the copied
					// file's absolute path.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
							MediaStore.Images.Media.DATA + "=? ",
							new String[]{filePath}, null);
					if (cursor != null && cursor.moveToFirst()) {
						final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						wallUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else if (wallpaperFile.exists()) {
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						wallUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) cursor.close();
					if (wallUri != null) {
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(wallUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						// Lets the app chosen from the list read and write the content URI.
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						String title = getString(R.string.set_as_chooser_title);
						intent = Intent.createChooser(intent, title);
						// Needed because the chooser intent is started with a flag for a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							// If no app handles attach-data, a wallpaper picker is opened when one
							// exists; otherwise the wallpaper is set directly.
							if (WallpaperCompat.hasWallpaperPicker()) {
								WallpaperCompat.openWallpaperPicker(this);
							} else {
								try {
									if (wallpaperPath != "") {
										try {
											// Set before setStream so the receiver sees it when
											// the change broadcast arrives; reset if the stream
											// fails.
											wallpaperPending = true;
											InputStream photoIS = getResources().getAssets().open(wallpaperPath);
											WallpaperManager.getInstance(this).setStream(photoIS);
											photoIS.close();
											getActivityTitleForAnalytics();
										} catch (IOException e1) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {
								}
							}
						}
					}
				}
			} else {
				String wallpaperPath = photoPath(photoNum);
				if (wallpaperPath != "") {
					try {
						wallpaperPending = true;
						InputStream photoIS = getResources().getAssets().open(wallpaperPath);
						WallpaperManager.getInstance(this).setStream(photoIS);
						photoIS.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Written before a permission request and read back in onRequestPermissionsResult.
	 */
	private int selectedPosition;

	private static String uniqueFileUri(String dir, String filename, String ext) {
		File file = new File(dir, filename + ext);
		for (int i = 1; file.exists(); i++) {
			file = new File(dir, filename + i + ext);
		}
		return "file://" + dir + File.separator + file.getName();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {

		case 2:
			// An empty grantResults array means the request was interrupted, so nothing happens.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				setPhotoAs(selectedPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * Streams the asset to dest in 8 KB chunks, closing both streams in all cases and rethrowing
	 * any IOException to the caller.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
		byte[] buffer = new byte[8192];
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new BufferedInputStream(afd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dest));
			int nread = 0;
			while ((nread = in.read(buffer)) != -1) {
				out.write(buffer, 0, nread);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) in.close();
				if (out != null) out.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	//************************************** RecyclerView click listener
	@Override
	public final void onIndexItemClick(int position) {
		try {
			// The detail activity is resolved by name at run time; if the class is absent, the tap
			// does nothing.
			Class cls = Class.forName("com.mivorio.dev697128.app804528.Gallery153579_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The detail screen opens at the tapped photo's position.
			intent.putExtra("index_position", position); //Start at selected page
			ActivityStarter.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

}
