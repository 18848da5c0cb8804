/*
 * Contract for objects that report a count through getCount.
 */
package com.Telsalor.anchor;

public interface Countable<T> {
    int getCount();
}
