/*
 * Interface for rewarded callbacks that adds nothing to BaseListener.
 */
package com.Telsalor.anchor;

@SuppressWarnings("WeakerAccess")
public interface RewardedListener extends BaseListener {

}
