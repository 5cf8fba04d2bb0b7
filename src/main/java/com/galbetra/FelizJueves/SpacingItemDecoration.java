/*
 * Gives every grid item the same margin on all four sides.
 */
package com.galbetra.FelizJueves;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/* Spaces the grid's items: half the spacing on each side, so neighbours are the whole spacing apart */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	private final int halfSpace;

	public SpacingItemDecoration(Context context, float dp) {
		// The value is converted from dp to pixels and then halved. For example, 4 dp at density 2
		// gives 4 px per side, and neighbours sit 8 px apart. At 3 dp and density 1.5 it gives
		// 2.25, which rounds to 2.
		halfSpace = Math.round(dp * context.getResources().getDisplayMetrics().density / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Items along the outer edges get only the half margin there, so the border is half the
		// gap between items.
		outRect.set(halfSpace, halfSpace, halfSpace, halfSpace);
	}
}
