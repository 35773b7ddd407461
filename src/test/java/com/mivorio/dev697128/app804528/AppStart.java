/*
 * A Robolectric run that resolves the launcher activity of the app's own package and creates it
 * with setup(). It waits for the last grid thumbnail to get a drawable. It then prints the screen
 * class, the action bar title, the grid's column count, and each attached thumbnail's layout size
 * and drawable size.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, as a launcher would, and prints what the screen shows.
 * Not part of the test suite: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		// setPackage limits resolution to this app, so get(0) is its launcher entry; an empty
		// result list would throw there.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// The class is loaded by name, so the run follows whichever activity the manifest marks as
		// launcher.
		Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() drives create, start, post-create, resume and making the window visible, so the
		// grid has laid-out children afterwards.
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		RecyclerView grid = activity.findViewById(R.id.recycler);
		// Thumbnails are decoded off the main thread: let them arrive (10 s at most).
		for (int i = 0; i < 100 && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumbnail)).getDrawable() == null; i++) {
			// Sleeping gives the loader's worker thread time to decode; idling the main looper
			// then runs the posted callback that sets the drawable.
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		System.out.println("Screen: " + info.activityInfo.name);
		System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
		System.out.println("Columns: " + ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
		// Only attached children are listed, which can be fewer than the adapter's items on a
		// small screen.
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
			Drawable drawable = thumbnail.getDrawable();
			// Layout params give the size the view was asked to take; the intrinsic size is the
			// decoded bitmap's, and an unloaded view prints as empty.
			System.out.println("Thumbnail " + i + ": " + thumbnail.getLayoutParams().width + "x" + thumbnail.getLayoutParams().height
					+ (drawable == null ? ", empty" : ", shows " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + " photo"));
		}
	}
}
