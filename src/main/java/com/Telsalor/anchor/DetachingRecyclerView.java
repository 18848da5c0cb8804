/*
 * A RecyclerView that, when it leaves its window, swaps its adapter for null; all other behavior
 * is inherited unchanged.
 */
package com.Telsalor.anchor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context context) {
        super(context);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing true removes and recycles the current item views. If the view is attached again,
        // it shows nothing until an adapter is set again.
        swapAdapter(null, true);
    }
}
