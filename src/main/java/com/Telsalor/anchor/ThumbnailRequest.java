package com.Telsalor.anchor;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * A view waiting for an asset's image. The image is set only while the view's tag still names
 * that asset, so a view recycled for another asset meanwhile keeps its own.
 */
public final class ThumbnailRequest {

    private final ImageView view;

    private final String assetPath;

    public ThumbnailRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    void deliver(BitmapDrawable image) {
        // A null tag does not match. A null assetPath would throw here.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(image);
            // Clearing the tag ends the wait, so a second delivery matches nothing. The tests wait
            // for this null.
            view.setTag(null);
        }
    }
}
