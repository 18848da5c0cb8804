package com.Telsalor.anchor;

import android.view.View;

@SuppressWarnings("WeakerAccess")
public interface PaletteListener {

    void onPaletteReady(android.support.v7.d.b palette);

    void onPaletteReady(android.support.v7.d.b palette, View parent, int index);

}
