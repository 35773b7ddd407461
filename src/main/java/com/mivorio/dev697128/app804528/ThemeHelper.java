/*
 * A single static lookup of the theme resource id that a screen's manifest entry resolves to.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Looks up the theme that the manifest gives a screen.
 */
public final class ThemeHelper {
	private ThemeHelper() {
	}

	/**
	 * The screen's own theme, or the application's when the screen has none.
	 */
	public static int getThemeId(Activity activity) {
		try {
			return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
		} catch (PackageManager.NameNotFoundException e) {
			// Reached when the package manager does not know the component; the application info's
			// theme field is used instead.
			return activity.getApplicationInfo().theme;
		}
	}
}
