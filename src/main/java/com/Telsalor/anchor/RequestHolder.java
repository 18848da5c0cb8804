package com.Telsalor.anchor;

import com.bumptech.glide.request.Request;

/**
 * Holds the image request that loads into a view, so it can be cleared when the view is reused.
 */
public interface RequestHolder {
    /**
     * The request the view currently holds, which is cleared before the view takes another.
     */
    Request getRequest();

    void setRequest(Request request);
}
