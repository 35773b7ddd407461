/*
 * Gives every grid item the same inset on all four sides, converted once from dp to pixels.
 */
package com.mivorio.dev697128.app804528;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the items of a grid: half the spacing on each side, so neighbours are a whole spacing
 * apart.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float spacingDp) {
		// Example: 4dp at density 2 is 8px, so each side gets 4. The cast truncates, so 3dp at
		// density 1 gives 1px per side and neighbours end up 2px apart.
		halfSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
