/*
 * Drives the gallery's "set as wallpaper" context-menu action under Robolectric, from the storage
 * permission request through the copy of the photo to whatever the app launches or sets. Each test
 * long-presses a grid item and selects the wallpaper entry. It then checks the permission
 * requests, the copy file in the public Pictures folder, the MediaStore row and the intents that
 * were started. setUp installs a path-keyed MediaStore fake before the activity starts, and tests
 * read its paths list to see which rows the app inserted.
 */
package com.mivorio.dev697128.app804528;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

	private Gallery153579 activity;
	private File pictures;

	/**
	 * Shared with setUp, which registers it under MediaStore.AUTHORITY, so every resolver call the
	 * app makes to MediaStore reaches this instance.
	 */
	private final MediaStoreByPath media = new MediaStoreByPath();

	/**
	 * MediaStore as it is up to Android 9, which the app targets: rows are made and found by file
	 * path (Robolectric's own fake refuses a path, as Android 11 does).
	 */
	static final class MediaStoreByPath extends ContentProvider {
		/**
		 * Row ids are list index plus one, so the first inserted path gets id 1 and the second id
		 * 2.
		 */
		final List<String> paths = new ArrayList<String>();

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			paths.add(values.getAsString(MediaStore.Images.Media.DATA));
			// Returns the id as the list size after adding, e.g. the first insert yields
			// EXTERNAL_CONTENT_URI/1.
			return ContentUris.withAppendedId(uri, paths.size());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// Each row holds a single value, so the app's projection must name exactly one column,
			// or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the first selection argument is read, and it is matched as a full path; a miss
			// returns an empty cursor.
			if (paths.contains(selectionArgs[0])) {
				cursor.addRow(new Object[]{paths.indexOf(selectionArgs[0]) + 1});
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Before
	public void setUp() {
		// Registered before the activity is built so that its first resolver lookup already finds
		// the fake.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		activity = Robolectric.setupActivity(Gallery153579.class);
		// Deleting earlier copies makes the first copy in a test come out as wallpaper.jpg rather
		// than a numbered name.
		pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Typography Quotes");
		File[] old = pictures.listFiles();
		for (int i = 0; old != null && i < old.length; i++) {
			old[i].delete();
		}
	}

	private void longPressWallpaper(int position) {
		// The position is a child index of the RecyclerView, so it must be within the items
		// currently laid out.
		View item = ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(position);
		activity.onContextItemSelected(ShareTest.item(ShareTest.contextMenu(item), R.string.photo_context_menu_wallpaper));
	}

	@Test
	public void withoutPermissionItIsRequestedAndTheRationaleAsksOnlyOnItsPositiveButton() {
		longPressWallpaper(0);
		// Without the permission, the first press requests it with code 2 and writes no file.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertFalse(new File(pictures, "wallpaper.jpg").exists());

		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSION, true);
		// A fresh activity has no recorded request, so the null checks below only see what the
		// rationale path does.
		activity = Robolectric.setupActivity(Gallery153579.class);
		longPressWallpaper(0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(shadowOf(activity).getLastRequestedPermission());
		// The negative button closes the rationale without requesting the permission.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertNull(shadowOf(activity).getLastRequestedPermission());
		longPressWallpaper(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

		// Granted in the system dialog: the wallpaper action goes on.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		// Delivering code 2 as granted resumes the pending wallpaper action, which then writes the
		// copy.
		activity.onRequestPermissionsResult(2, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(new File(pictures, "wallpaper.jpg").exists());
	}

	@Test
	public void grantedItCopiesThePhotoAndOffersItToSetAsApps() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		longPressWallpaper(1);
		File copy = new File(pictures, "wallpaper.jpg");
		assertTrue(copy.exists());
		// The copy is byte-for-byte the size of green.jpg, the asset shown at position 1.
		assertEquals(activity.getAssets().openFd(ShareTest.PHOTOS + "green.jpg").getLength(), copy.length());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
		// Id 1 comes from the fake's first insert, since no row for the path existed yet.
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), attach.getData());
		assertEquals("image/*", attach.getType());
		assertEquals(copy.getAbsolutePath(), media.paths.get(0));

		// The next copy is numbered; the media scanner has already made its row, which is reused.
		File next = new File(pictures, "wallpaper1.jpg");
		// Pre-seeding the row makes the app's lookup find it at index 1, so the app reuses id 2
		// instead of inserting.
		media.paths.add(next.getAbsolutePath());
		longPressWallpaper(1);
		assertTrue(next.exists());
		Intent again = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "2"), again.getData());
		// Still two rows, which shows the second press did not insert a row.
		assertEquals(2, media.paths.size());
	}

	@Test
	public void withNoSetAsAppThePickerOpensOrTheWallpaperIsSetWithOneToast() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
		// With this flag set, starting an intent that no activity resolves fails, so no "set as"
		// app is available.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

		// A change not started here shows nothing.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(getMainLooper()).idle();
		assertEquals(0, ShadowToast.shownToastCount());

		longPressWallpaper(2);
		// No app can take the photo, so the app sets position 2's bitmap as the system wallpaper
		// directly.
		assertEquals(120, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		// Two change broadcasts after one set of the app's own still give a single success toast.
		activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

		ResolveInfo picker = new ResolveInfo();
		picker.activityInfo = new ActivityInfo();
		picker.activityInfo.packageName = "picker";
		picker.activityInfo.name = "picker.Wallpapers";
		// Once an activity resolves ACTION_SET_WALLPAPER, the app launches it instead of setting
		// the bitmap itself.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
		longPressWallpaper(2);
		assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void aMenuItemWithNoPositionGoesToTheBaseClass() {
		RoboMenuItem item = new RoboMenuItem(-1);
		item.setGroupId(3);
		// An item with no list position is not handled here, so the activity falls through to the
		// base class, which returns false and starts nothing.
		assertFalse(activity.onContextItemSelected(item));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
