/*
 * Static helpers that check whether any installed activity resolves a wallpaper-related intent,
 * plus one that launches the system wallpaper picker.
 */
package com.mivorio.dev697128.app804528;

import android.app.Activity;
import android.content.Intent;

/**
 * Asks the PackageManager which apps can take a photo as wallpaper.
 */
public final class WallpaperCompat {
	private WallpaperCompat() {
	}

	/**
	 * Whether an app takes ACTION_ATTACH_DATA for an image ("Set as").
	 */
	public static boolean supportsAttachData() {
		return handles(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
	}

	/**
	 * Whether an app offers a wallpaper picker (ACTION_SET_WALLPAPER).
	 */
	public static boolean hasWallpaperPicker() {
		return handles(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	public static void openWallpaperPicker(Activity activity) {
		activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
	}

	private static boolean handles(Intent intent) {
		// Uses the application instance's package manager, so it needs MivorioApplication.onCreate
		// to have run. With no flags, queryIntentActivities lists every match, and true means at
		// least one.
		return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
