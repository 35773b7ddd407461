package com.mivorio.dev697128.app804528;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IndexScreenTest {
	@Test
	public void launcherShowsTitleAndOneThumbnailPerIndexEntry() {
		Gallery153579 activity = Robolectric.setupActivity(Gallery153579.class);
		assertTrue(MivorioApplication.getInstance() != null);
		assertEquals("Gallery", activity.getSupportActionBar().getTitle());
		RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
		assertTrue(grid instanceof DetachingRecyclerView);
		int entries = activity.getResources().getStringArray(R.array.Gallery153579_photo_index_files).length;
		assertEquals(entries, grid.getAdapter().getItemCount());
		assertEquals(entries, grid.getChildCount());
		// 320dp wide at mdpi: a third of the short edge is 106, so 4 columns of 80.
		assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		assertEquals(80, grid.getChildAt(0).findViewById(R.id.thumbnail).getLayoutParams().width);
		assertEquals(1, grid.getItemDecorationCount());
		// The index is the parent itself: no Up.
		assertFalse((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}
}
