/*
 * Stand-in for a class of Android 16 (API 36) that is not in the API 35 framework: Robolectric
 * 4.18.1's WallpaperManager shadow names it in its signatures and fails to load without it. Never
 * made here; it only lets the host load.
 */
package android.app.wallpaper;

/**
 * Empty and final: no members, and nothing here creates or subclasses it.
 */
public final class WallpaperDescription {
}
