/*
 * Robolectric tests of sharing a photo. A long press on an index entry offers a two-item context
 * menu, and its share item starts a chooser around an image/jpeg ACTION_SEND with a
 * FileAssetProvider content URI. The provider serves the asset's exact bytes, its type and an
 * OpenableColumns row. It refuses to open an unknown path but still answers a query for it. Static
 * helpers build a view's context menu, find an item by title and read a stream fully;
 * DetailScreenTest reuses them and the two URI constants.
 */
package com.mivorio.dev697128.app804528;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	/**
	 * Content URI prefix of the app's asset provider; an asset path appended to it names that
	 * asset.
	 */
	static final String PROVIDER = "content://com.mivorio.dev697128.app804528.provider.FileAssetProvider/";
	/**
	 * Asset folder of the index photos, ending in a slash so a file name can be appended.
	 */
	static final String PHOTOS = "Gallery153579/gallery_804528_697128_153579/";

	@Test
	public void indexLongPressSharesThePhotoThroughFileAssetProvider() throws Exception {
		Gallery153579 activity = Robolectric.setupActivity(Gallery153579.class);
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// The second grid child, position 1, is green.jpg.
		ContextMenuBuilder menu = contextMenu(grid.getChildAt(1));
		assertEquals(2, menu.size());
		assertTrue(activity.onContextItemSelected(item(menu, R.string.photo_context_menu_share)));

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(Uri.parse(PROVIDER + PHOTOS + "green.jpg"), uri);

		// What the receiving app reads through the provider.
		ContentResolver resolver = activity.getContentResolver();
		byte[] asset = read(activity.getAssets().open(PHOTOS + "green.jpg"));
		assertArrayEquals(asset, read(resolver.openInputStream(uri)));
		assertArrayEquals(asset, read(resolver.openTypedAssetFileDescriptor(uri, "image/*", null).createInputStream()));
		assertEquals("image/jpeg", resolver.getType(uri));
		Cursor cursor = resolver.query(uri, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		assertEquals("green.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
		// SIZE must equal the asset's length in bytes.
		assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
	}

	@Test
	public void providerRefusesAnUnknownPathAndQueriesItWithoutSize() {
		Gallery153579 activity = Robolectric.setupActivity(Gallery153579.class);
		Uri unknown = Uri.parse(PROVIDER + PHOTOS + "missing.jpg");
		try {
			// Opening an asset that does not exist must throw FileNotFoundException carrying
			// unable_to_open_file formatted with the URI.
			activity.getContentResolver().openInputStream(unknown);
			fail();
		} catch (FileNotFoundException e) {
			assertEquals(activity.getString(R.string.unable_to_open_file, unknown), e.getMessage());
		}
		Cursor cursor = activity.getContentResolver().query(unknown, null, null, null, null);
		assertTrue(cursor.moveToFirst());
		// For a missing file the row has no SIZE column, so getColumnIndex returns -1, while
		// DISPLAY_NAME still holds the last path segment.
		assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
		assertEquals("missing.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
	}

	static ContextMenuBuilder contextMenu(View view) {
		// Calling createContextMenu on a fresh menu runs the view's registered context-menu
		// callbacks, as a long press would.
		ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
		view.createContextMenu(menu);
		return menu;
	}

	static MenuItem item(ContextMenuBuilder menu, int titleId) {
		String title = menu.getContext().getString(titleId);
		for (int i = 0; i < menu.size(); i++) {
			// contentEquals compares the title CharSequence character by character, so a styled
			// title still matches the plain string.
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				return menu.getItem(i);
			}
		}
		// A missing item fails the test instead of returning null.
		throw new AssertionError("no menu item " + title);
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream; each pass copies only the n bytes just read.
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		// The stream is closed here, so callers hand it over and must not reuse it.
		in.close();
		return out.toByteArray();
	}
}
