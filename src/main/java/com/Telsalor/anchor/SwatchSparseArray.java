/*
 * Fixed-capacity store of palettes addressed by index, with its array allocated on the first
 * write. size is one past the highest index ever given a non-null palette. swatches and size are
 * package-visible, so SwatchSparseArrayPool can clear instances in place.
 */
package com.Telsalor.anchor;

import java.util.Arrays;

@SuppressWarnings("WeakerAccess")
public final class SwatchSparseArray implements SwatchStore {

    androidx.palette.graphics.Palette[] swatches;
    int size;
    private int capacity;

    public SwatchSparseArray() {
        this(10);
    }

    public SwatchSparseArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public androidx.palette.graphics.Palette getSwatch(int index) {
        // Reads at or beyond size return null, even when they are within capacity.
        if(index >= 0 && index < size && swatches != null) {
            return swatches[index];
        } else {
            return null;
        }
    }

    @Override
    public void setSwatch(int index, androidx.palette.graphics.Palette swatch) {
        // Indices outside 0 to capacity-1 are ignored without error.
        if(index >= 0 && index < capacity) {
            if(swatches == null) {
                swatches = new androidx.palette.graphics.Palette[capacity];
            }
            this.swatches[index] = swatch;
            // For example, setSwatch(3, p) on an empty store gives size 4 with slots 0 to 2 null.
            // Storing null never shrinks size.
            if(swatch != null && index >= size) {
                size = index + 1;
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if(o == this) {
            return true;
        } else if(o == null) {
            return false;
        } else if(!getClass().equals(o.getClass())) {
            return false;
        } else {
            SwatchSparseArray that = (SwatchSparseArray)o;
            // Two stores are equal when size matches and both arrays hold equal palettes slot by
            // slot. Capacity counts too, since Arrays.equals compares lengths.
            return ObjectsUtil.equal(this.size, that.size) && Arrays.equals(this.swatches, that.swatches);
        }
    }

    @Override
    public int hashCode() {
        int result = HashUtil.hash(23, this.size);
        return HashUtil.hash(result, this.swatches);
    }

    @Override
    public String toString() {
        String result = getClass().getName() + "{";
        // Lists only the slots below size, for example "{0:null, 1:<palette>}" after the class
        // name.
        for(int i = 0; i < this.size; ++i) {
            if(i > 0) {
                result += ", ";
            }
            result += (
                    this.swatches[i] == null ?
                    i + ":null" :
                    i + ":" + this.swatches[i].toString()
            );
        }
        return result + "}";
    }
}
