/*
 * Callback with one method that receives a single int result.
 */
package com.Telsalor.anchor;

public interface IntResultCallback {
    void onValue(int value);
}
