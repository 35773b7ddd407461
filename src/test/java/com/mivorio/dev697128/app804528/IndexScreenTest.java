/*
 * Robolectric tests of the index screen, Gallery153579. They check its title, one grid child per
 * index entry, the computed column count and thumbnail width, and the absence of Up. They check
 * thumbnail loading through ImageLoader and ThumbnailLoadListener, including a view retagged
 * mid-load and a later cache hit. They check that tapping an entry opens the detail screen at that
 * position. waitFor polls a view until it has a drawable.
 */
package com.mivorio.dev697128.app804528;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.bumptech.glide.GlideTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
	@After
	public void tearDown() {
		GlideTestSupport.tearDown();
	}

	@Test
	public void launcherShowsTitleAndOneThumbnailPerIndexEntry() {
		Gallery153579 activity = Robolectric.setupActivity(Gallery153579.class);
		// Creating the screen has created the application, so the static instance is set.
		assertNotNull(MivorioApplication.getInstance());
		assertEquals("Gallery", activity.getSupportActionBar().getTitle());
		RecyclerView grid = activity.findViewById(R.id.recycler);
		assertTrue(grid instanceof DetachingRecyclerView);
		// The count comes from the string array resource, so the test follows the index without
		// hard-coding its length.
		int entries = activity.getResources().getStringArray(R.array.Gallery153579_photo_index_files).length;
		assertEquals(entries, grid.getAdapter().getItemCount());
		// Every entry is an attached child, so the whole index fits the default test screen.
		assertEquals(entries, grid.getChildCount());
		// 320dp wide at mdpi: a third of the short edge is 106, so 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(80, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
		assertEquals(1, grid.getItemDecorationCount());
		// The index is the parent itself: no Up.
		assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void thumbnailsLoadOffTheMainThreadIntoViewsStillWaitingForThem() throws Exception {
		Gallery153579 activity = Robolectric.setupActivity(Gallery153579.class);
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// An adapter with a cold cache: ImageLoader is one per process, and the screen fills it.
		Field instance = ImageLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Setting the static field to null makes the next getInstance build a new loader with an
		// empty cache.
		instance.set(null, null);
		// This adapter is not attached to the grid; its holders are created and bound by hand.
		Gallery153579.PhotoAdapter adapter = new Gallery153579.PhotoAdapter(activity, 80, activity);
		Gallery153579.PhotoAdapter.PhotoViewHolder first = (Gallery153579.PhotoAdapter.PhotoViewHolder) adapter.onCreateViewHolder(grid, 0);
		Gallery153579.PhotoAdapter.PhotoViewHolder second = (Gallery153579.PhotoAdapter.PhotoViewHolder) adapter.onCreateViewHolder(grid, 0);
		adapter.onBindViewHolder(first, 2);
		// Both holders ask for position 2 before either decode finishes, so each misses the cache
		// and waits with its own listener.
		adapter.onBindViewHolder(second, 2);
		// The first view is bound to another photo before its load ends.
		first.thumbnail.setTag("another photo");
		// A miss sets nothing on the view at once.
		assertNull(second.thumbnail.getDrawable());
		waitFor(second.thumbnail);
		// The first listener's path no longer matches its view's tag, so that result is dropped.
		assertNull(first.thumbnail.getDrawable());
		// The intrinsic size is the decoded bitmap's: 120x160 for this entry.
		assertEquals(120, second.thumbnail.getDrawable().getIntrinsicWidth());
		assertEquals(160, second.thumbnail.getDrawable().getIntrinsicHeight());

		// Bound again: the cached drawable at once, and the view waits for nothing.
		adapter.onBindViewHolder(first, 2);
		assertSame(second.thumbnail.getDrawable(), first.thumbnail.getDrawable());
		// The tag is cleared on a cache hit, so a load still in flight for this view finds no
		// match.
		assertNull(first.thumbnail.getTag());

		// The screen's own items get theirs the same way.
		for (int i = 0; i < grid.getChildCount(); i++) {
			waitFor((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
		}
	}

	@Test
	public void tappingAThumbnailOpensTheDetailScreenAtThatPhoto() {
		Gallery153579 activity = Robolectric.setupActivity(Gallery153579.class);
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Clicking the third child reports position 2 through the index click listener.
		grid.getChildAt(2).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Gallery153579_Content.class.getName(), started.getComponent().getClassName());
		// The position travels in the index_position extra; -1 would mean it is absent.
		assertEquals(2, started.getIntExtra("index_position", -1));
		// Feeding the captured intent to a new detail screen checks that the pager starts at that
		// position.
		Gallery153579_Content detail = Robolectric.buildActivity(Gallery153579_Content.class, started).setup().get();
		assertEquals(2, detail.pager.getCurrentItem());
	}

	static void waitFor(ImageView view) throws InterruptedException {
		// Up to 100 rounds of 100 ms, about 10 s; each round idles the main looper so posted
		// loader results are applied.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		// Fails the test if the drawable never arrived.
		assertNotNull(view.getDrawable());
	}
}
