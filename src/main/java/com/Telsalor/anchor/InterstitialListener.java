/*
 * Interface for interstitial callbacks that adds nothing to BaseListener.
 */
package com.Telsalor.anchor;

@SuppressWarnings("WeakerAccess")
public interface InterstitialListener extends BaseListener {

}
