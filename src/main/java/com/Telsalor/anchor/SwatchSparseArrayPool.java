/*
 * Supplies RecyclerPool with SwatchSparseArray instances that all share one capacity, and empties
 * them for reuse.
 */
package com.Telsalor.anchor;

import android.support.v7.widget.RecyclerView;

public final class SwatchSparseArrayPool extends RecyclerPool {

    private int capacity;

    public RecyclerView.AdapterDataObserver observer;

    public SwatchSparseArrayPool(int capacity) {
        this.capacity = capacity;
    }

    @Override
    protected Object createInstance() {
        return new SwatchSparseArray(capacity);
    }

    @Override
    protected void resetInstance(Object instance) {
        // clear the stored swatches so the instance can be reused
        SwatchSparseArray sparseArray = (SwatchSparseArray)instance;

        if(sparseArray.swatches != null) {
            // Nulls the slots from size-1 down to 0, ending with size 0 and keeping the allocated
            // array for the next user.
            while (sparseArray.size > 0) {
                sparseArray.swatches[--sparseArray.size] = null;
            }
        }
    }

    @Override
    protected Object[] createArray(int size) {
        // Typed array, so pooled storage holds SwatchSparseArray elements.
        return new SwatchSparseArray[size];
    }
}
