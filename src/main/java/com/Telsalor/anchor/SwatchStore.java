/*
 * Index-addressed get and set of palettes, implemented by SwatchSparseArray.
 */
package com.Telsalor.anchor;

public interface SwatchStore {
    androidx.palette.graphics.Palette getSwatch(int index);
    void setSwatch(int index, androidx.palette.graphics.Palette swatch);
}
