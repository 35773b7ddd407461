/*
 * Base activity for the app's screens. onCreate applies detail-screen theme overrides before the
 * window exists, calls the subclass's setContentView(), and, when the subclass uses a toolbar,
 * shows Up if isParentReachable() returns true. Pressing Up resolves a parent through
 * ParentChecker, which walks the subclass's parent class names and takes the first one that is not
 * the running class and that the package manager knows. That parent is started with CLEAR_TOP and
 * this screen finishes.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the screen through setContentView(), sets up its action
 * bar and takes Up back to the parent screen.
 */
public abstract class MivorioActivity extends AppCompatActivity {

	/**
	 * Finds the parent screen among the class names that an activity gives in
	 * getParentClassNamesArray(): another activity of this app.
	 */
	public static class ParentChecker {
		/**
		 * True when one of the activity's parent classes is another screen of this app. The style
		 * names the navigation look and does not change the answer.
		 */
		public boolean isParentReachable(Activity activity, String style) {
			return parentIntent(activity) != null;
		}

		/**
		 * Returns an explicit intent for the first listed name that differs from the running
		 * activity and resolves in the package manager. A name that fails to resolve is skipped,
		 * and null means no usable parent. The cast requires the activity to be a MivorioActivity.
		 */
		Intent parentIntent(Activity activity) {
			for (String className : ((MivorioActivity) activity).getParentClassNamesArray()) {
				if (!className.equals(activity.getClass().getName())) {
					ComponentName parent = new ComponentName(activity, className);
					try {
						// Used only as an existence check: the returned info is discarded, and
						// NameNotFoundException moves on to the next name.
						activity.getPackageManager().getActivityInfo(parent, 0);
						return new Intent().setComponent(parent);
					} catch (PackageManager.NameNotFoundException e) {
					}
				}
			}
			return null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Theme overrides must be in place before the window is made.
		if (isDetailActivity()) {
			// Passing true makes the override's attributes replace values the theme already sets.
			getTheme().applyStyle(getDetailOverridesResId(), true);
		}
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getSupportActionBar();
		// The action bar may be null, for example under a theme without one, so it is checked
		// before use. Up only appears when isParentReachable() says so; pressing it still depends
		// on ParentChecker finding a parent.
		if (isToolbarEnabled() && actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
		}
	}

	/**
	 * Sets the title only when the subclass uses a toolbar and an action bar exists; otherwise the
	 * call does nothing.
	 */
	protected void setToolbarTitle(int resId) {
		ActionBar actionBar = getSupportActionBar();
		if (isToolbarEnabled() && actionBar != null) {
			actionBar.setTitle(resId);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent parent = new ParentChecker().parentIntent(this);
			if (parent != null) {
				// CLEAR_TOP brings back an existing instance of the parent in this task instead of
				// stacking a new one, and finish() removes this screen.
				startActivity(parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				finish();
				return true;
			}
		}
		// Other items, and Up when no parent resolves, fall through to the default handling.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Theme overrides of a detail screen, applied over the app theme.
	 */
	protected int getDetailOverridesResId() {
		return R.style.DetailOverrides_UnpinnedNoImage;
	}

	/**
	 * Called when an ad is to be loaded again after the screen was made.
	 */
	public void onDelayedAdLoad() {
	}

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isToolbarEnabled();

	protected abstract boolean isParentReachable();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isDetailActivity();

	protected abstract void setContentView();
}
