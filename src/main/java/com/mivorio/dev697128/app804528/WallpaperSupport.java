/*
 * One static check that combines two WallpaperManager queries, made through the application
 * context.
 */
package com.mivorio.dev697128.app804528;

import android.app.WallpaperManager;

/**
 * Whether this device lets the app set a wallpaper.
 */
public final class WallpaperSupport {
	private WallpaperSupport() {
	}

	public static boolean isDisabled() {
		WallpaperManager manager = WallpaperManager.getInstance(MivorioApplication.getInstance());
		// Either query returning false, no wallpaper support or setting not allowed, makes the
		// result true.
		return !manager.isWallpaperSupported() || !manager.isSetWallpaperAllowed();
	}
}
