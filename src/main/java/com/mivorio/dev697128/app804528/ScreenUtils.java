/*
 * Static accessors for two resource values that grid layout code reads: a flag and a pixel width.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;

/**
 * Screen settings kept as resources (values/config.xml).
 */
public final class ScreenUtils {
	private ScreenUtils() {
	}

	/**
	 * Whether grids choose their column count from their width.
	 */
	public static boolean useAdaptiveColumns(Context context) {
		return context.getResources().getBoolean(R.bool.use_adaptive_columns);
	}

	/**
	 * The width in pixels that a grid's default column count is meant to fill.
	 */
	public static int getColumnLayoutWidth(Context context) {
		// getDimensionPixelSize converts the dimension to whole pixels at the current density.
		return context.getResources().getDimensionPixelSize(R.dimen.column_layout_width);
	}
}
