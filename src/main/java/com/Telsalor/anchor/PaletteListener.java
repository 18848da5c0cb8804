/*
 * Receives a ready palette, either alone or with a parent view and an index.
 */
package com.Telsalor.anchor;

import android.view.View;

@SuppressWarnings("WeakerAccess")
public interface PaletteListener {

    void onPaletteReady(androidx.palette.graphics.Palette palette);

    void onPaletteReady(androidx.palette.graphics.Palette palette, View parent, int index);

}
