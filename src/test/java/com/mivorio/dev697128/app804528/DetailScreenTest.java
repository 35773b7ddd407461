/*
 * Robolectric tests of the detail screen, Gallery153579_Content. They cover its start position
 * from the index_position extra, per-page titles and captions, and the captions toggle across
 * pages and recreation. They also cover the share and wallpaper menus, including the permission
 * round trip, Up back to the index, and the Glide-loaded photo's bitmap config and measured shape.
 * Helpers open the screen, fetch a page's view through the pager adapter, and read a TextView's
 * text.
 */
package com.mivorio.dev697128.app804528;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.GlideTestSupport;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.FileInputStream;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailScreenTest {
	@After
	public void tearDown() {
		GlideTestSupport.tearDown();
	}

	/**
	 * A null position leaves the extra out, which checks the screen's default page; setup() takes
	 * the activity through resume.
	 */
	static ActivityController<Gallery153579_Content> open(Integer position) {
		Intent intent = new Intent();
		if (position != null) {
			intent.putExtra("index_position", position);
		}
		return Robolectric.buildActivity(Gallery153579_Content.class, intent).setup();
	}

	static View page(Gallery153579_Content detail, int position) {
		// Asks the pager adapter for the fragment at that position and returns its view, which is
		// null until the fragment has gone through onCreateView.
		return ((PhotoViewerFragment) detail.photoAdapter.instantiateItem(detail.pager, position)).getView();
	}

	static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void opensAtThePositionGivenWithTitleAndCaptionAndPagesOn() {
		Gallery153579_Content detail = open(1).get();
		assertEquals(1, detail.pager.getCurrentItem());
		assertEquals("Green", text(page(detail, 1), R.id.title));
		assertEquals("A green placeholder photo", text(page(detail, 1), R.id.caption));
		assertEquals(0, open(null).get().pager.getCurrentItem());

		// Jumping to page 2 without smooth scrolling, then idling the main looper, lets the pager
		// finish creating that page before it is read.
		detail.pager.setCurrentItem(2, false);
		shadowOf(getMainLooper()).idle();
		assertEquals("Blue", text(page(detail, 2), R.id.title));
		// Captions are visible by default on a page created after the screen opened.
		assertEquals(View.VISIBLE, page(detail, 2).findViewById(R.id.caption).getVisibility());
	}

	@Test
	public void captionsOptionHidesAndShowsCaptionsOnEveryPageAndSurvivesRecreation() {
		ActivityController<Gallery153579_Content> controller = open(0);
		Gallery153579_Content detail = controller.get();
		// One click on the captions item hides captions on every page.
		shadowOf(detail).clickMenuItem(R.id.captions);
		View current = page(detail, 0).findViewById(R.id.caption);
		View neighbour = page(detail, 1).findViewById(R.id.caption);
		assertEquals(View.INVISIBLE, current.getVisibility());
		// Only the current page fades: page 0's caption has an animation, while its neighbour,
		// already created off screen, changes without one.
		assertNotNull(current.getAnimation());
		assertEquals(View.INVISIBLE, neighbour.getVisibility());
		assertNull(neighbour.getAnimation());
		// Page 2 is made only now.
		detail.pager.setCurrentItem(2, false);
		shadowOf(getMainLooper()).idle();
		// Page 2 gets its hidden state from the stored caption flag, not from the earlier click.
		assertEquals(View.INVISIBLE, page(detail, 2).findViewById(R.id.caption).getVisibility());

		// recreate() destroys and rebuilds the activity, restoring fragments from saved state; the
		// restored current page still hides its caption.
		detail = controller.recreate().get();
		assertEquals(View.INVISIBLE, page(detail, detail.pager.getCurrentItem()).findViewById(R.id.caption).getVisibility());
		shadowOf(detail).clickMenuItem(R.id.captions);
		// A second click on the recreated screen shows captions again.
		assertEquals(View.VISIBLE, page(detail, detail.pager.getCurrentItem()).findViewById(R.id.caption).getVisibility());
	}

	@Test
	public void menusShareAndSetTheCurrentPhotoAndUpReturnsToTheIndex() throws Exception {
		Gallery153579_Content detail = open(2).get();
		Menu options = shadowOf(detail).getOptionsMenu();
		assertNotNull(options.findItem(R.id.captions));
		assertNotNull(options.findItem(R.id.set_as_wallpaper));
		assertNotNull(options.findItem(R.id.share).getIcon());

		// Share starts a chooser whose EXTRA_INTENT is the send intent; its stream is the provider
		// URI of the current photo, blue.jpg at position 2.
		shadowOf(detail).clickMenuItem(R.id.share);
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse(ShareTest.PROVIDER + ShareTest.PHOTOS + "blue.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
		shadowOf(detail).clickMenuItem(R.id.set_as_wallpaper);
		// Setting a wallpaper first requests a permission with request code 2; the test grants it
		// and delivers the result by hand.
		assertEquals(2, shadowOf(detail).getLastRequestedPermission().requestCode);
		WallpaperTest.MediaStoreByPath media = new WallpaperTest.MediaStoreByPath();
		// A fake MediaStore provider records the file paths the screen writes, so the written
		// bytes can be compared with the asset.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WallpaperTest.PERMISSION);
		detail.onRequestPermissionsResult(2, new String[]{WallpaperTest.PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
		// The first recorded file must hold exactly the bytes of the blue.jpg asset.
		assertArrayEquals(ShareTest.read(detail.getAssets().open(ShareTest.PHOTOS + "blue.jpg")), ShareTest.read(new FileInputStream(media.paths.get(0))));

		detail.pager.setCurrentItem(1, false);
		shadowOf(getMainLooper()).idle();
		// Long-pressing page 1's photo builds the context menu that onCreateView registered: two
		// items, and share sends green.jpg.
		ContextMenuBuilder menu = ShareTest.contextMenu(page(detail, 1).findViewById(R.id.photo));
		assertEquals(2, menu.size());
		assertTrue(detail.onContextItemSelected(ShareTest.item(menu, R.string.photo_context_menu_share)));
		send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse(ShareTest.PROVIDER + ShareTest.PHOTOS + "green.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// Up starts the index screen, Gallery153579, and finishes the detail screen.
		shadowOf(detail).clickMenuItem(android.R.id.home);
		assertEquals(Gallery153579.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void glideLoadsThePagePhotoAsArgb8888AndTheViewTakesItsShape() throws Exception {
		Gallery153579_Content detail = open(2).get();
		View page = page(detail, 2);
		AspectRatioImageView photo = page.findViewById(R.id.photo);
		// Polls up to 100 times with 100 ms sleeps, about 10 s, idling the main looper so Glide's
		// posted result is applied.
		for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		// The cast also checks that Glide delivered a GlideBitmapDrawable.
		Bitmap bitmap = ((GlideBitmapDrawable) photo.getDrawable()).getBitmap();
		assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
		// Measuring with EXACTLY specs of the page's current size lays out the photo view again
		// within fixed bounds.
		page.measure(View.MeasureSpec.makeMeasureSpec(page.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(page.getHeight(), View.MeasureSpec.EXACTLY));
		// Blue is portrait; both sides match, the height capped at 0.8 of the page's.
		assertEquals(page.getHeight() * 0.8, photo.getMeasuredHeight(), 1);
		// Example: a 500px page caps the height at 400, so the width is 400 * 120 / 160 = 300,
		// within 1px.
		assertEquals(photo.getMeasuredHeight() * 120 / 160.0, photo.getMeasuredWidth(), 1);
	}
}
