package com.Telsalor.anchor;

import android.graphics.drawable.Drawable;
import android.support.v4.a.a.a;
import android.view.MenuItem;

public final class IconTintHelper {

    public static void tintIcon(MenuItem item, int color) {
        if(item != null) {
            Drawable icon = item.getIcon();
            if(icon != null) {
                Drawable wrapped = a.e(icon);
                Drawable mutated = wrapped.mutate();
                a.a(mutated, color);
                item.setIcon(wrapped);
            }
        }
    }

}
