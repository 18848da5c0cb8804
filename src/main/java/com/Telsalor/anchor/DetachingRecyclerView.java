package com.Telsalor.anchor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView(Context c) {
        super(c);
    }

    public DetachingRecyclerView(Context c, AttributeSet a) {
        super(c, a);
    }

    public DetachingRecyclerView(Context c, AttributeSet a, int d) {
        super(c, a, d);
    }

    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the adapter on detach lets its views be recycled and stops the adapter holding
        // on to this view; the true flag also clears the recycled views.
        swapAdapter(null, true);
    }
}
