/*
 * Converts dp to px once, in the constructor, and gives every item equal offsets on all four
 * sides, outer cells included.
 */
package com.mivorio.dev680484.app796936;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the cells of a grid: half the spacing on each side of a cell, so neighbours sit the full
 * spacing apart.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpacing;

	public SpacingDecoration(Context context, float dp) {
		// Halved before rounding: 5 dp at density 1 gives 2.5, rounded to 3, so neighbours sit 6
		// px apart.
		halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
