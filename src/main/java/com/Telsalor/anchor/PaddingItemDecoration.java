/*
 * Spaces RecyclerView items evenly. Each item gets half the margin on every side, and the list is
 * padded by the same half, so gaps and edges both equal the full margin.
 */
package com.Telsalor.anchor;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class PaddingItemDecoration extends RecyclerView.ItemDecoration {

    private int padding;

    public PaddingItemDecoration(Context context, float margin) {
        // For example, a margin of 16 gives 8dp per side: 8+8 between neighbours and 8+8 at the
        // list edge.
        padding = DimensionUtil.dpToPx(context, margin / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State
            state) {

        // ensure parent is padded correctly
        if(parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            parent.setClipToPadding(false);
        }

        // create spacing around rows
        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
