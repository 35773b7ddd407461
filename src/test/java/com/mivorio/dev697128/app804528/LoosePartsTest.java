/*
 * Robolectric tests of smaller pieces. ColumnGridLayoutManager chooses its column count from its
 * measured width and a resource flag. The index screen's recycler drops its adapter on destroy.
 * AudioItem survives a Parcelable round trip. gridIn places a recycler built on a given context
 * into an activity and returns its manager after layout.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoosePartsTest {
	/**
	 * A 1080px RecyclerView with a ColumnGridLayoutManager of 2 default columns, in context.
	 */
	private static ColumnGridLayoutManager gridIn(Activity activity, Context context) {
		RecyclerView recycler = new RecyclerView(context);
		ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 2);
		recycler.setLayoutManager(manager);
		// Fixed 1080x500 px layout params make the width, and so the column result, independent of
		// the test screen.
		activity.setContentView(recycler, new ViewGroup.LayoutParams(1080, 500));
		// Attached, not yet laid out: the default stands until layout.
		assertEquals(2, manager.getSpanCount());
		// Idling the main looper runs the pending layout pass, after which the span count reflects
		// the width.
		shadowOf(getMainLooper()).idle();
		return manager;
	}

	@Test
	public void columnGridTakesTheColumnWidthNearestTheSettingOnceLaidOut() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		// 400dp split into 2 is a 200px target at mdpi: 1080 / 5 = 216 is nearest.
		ColumnGridLayoutManager manager = gridIn(activity, activity);
		// Example: 1080 / 5 = 216 and 1080 / 6 = 180 lie 16 and 20 from 200, and 1080 / 4 = 270
		// lies 70 away, so 5 wins.
		assertEquals(5, manager.getSpanCount());
		// Detached and attached again, it starts from its 2 default columns, not from 5.
		ViewGroup content = activity.findViewById(android.R.id.content);
		View recycler = content.getChildAt(0);
		// Removing and re-adding the view detaches and reattaches it; the next layout computes the
		// count again and arrives at 5.
		content.removeView(recycler);
		content.addView(recycler);
		shadowOf(getMainLooper()).idle();
		assertEquals(5, manager.getSpanCount());

		// A context whose resources report use_adaptive_columns as false and pass every other
		// boolean through unchanged.
		Context fixedColumns = new ContextWrapper(activity) {
			final Resources resources = new Resources(activity.getAssets(), activity.getResources().getDisplayMetrics(), activity.getResources().getConfiguration()) {
				@Override
				public boolean getBoolean(int id) {
					return id == R.bool.use_adaptive_columns ? false : super.getBoolean(id);
				}
			};

			@Override
			public Resources getResources() {
				return resources;
			}
		};
		// With adaptive columns off, layout keeps the default of 2.
		assertEquals(2, gridIn(activity, fixedColumns).getSpanCount());
	}

	@Test
	public void indexRecyclerDropsItsAdapterWhenTheScreenGoes() {
		ActivityController<Gallery153579> controller = Robolectric.buildActivity(Gallery153579.class).setup();
		RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recycler);
		assertNotNull(recycler.getAdapter());
		// Walking the controller through pause, stop and destroy runs the screen's teardown path.
		controller.pause().stop().destroy();
		assertNull(recycler.getAdapter());
	}

	@Test
	public void audioItemUnparcelsToAFreshInstance() {
		Parcel parcel = Parcel.obtain();
		// The item is created from an empty parcel, which runs CREATOR with no data to read.
		AudioItem item = AudioItem.CREATOR.createFromParcel(parcel);
		// writeParcelable records the class name before the item's fields, so readParcelable can
		// find CREATOR again.
		parcel.writeParcelable(item, 0);
		// Rewinding to 0 lets the same parcel be read back.
		parcel.setDataPosition(0);
		AudioItem copy = parcel.readParcelable(AudioItem.class.getClassLoader());
		assertNotNull(copy);
		// The round trip must yield a new object, not the same instance.
		assertNotSame(item, copy);
		// newArray must return an array of the requested length.
		assertEquals(3, AudioItem.CREATOR.newArray(3).length);
		parcel.recycle();
	}
}
