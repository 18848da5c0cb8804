/*
 * Marker interface with no methods for its implementers to provide.
 */
package com.Telsalor.anchor;

public interface BaseListener {
}
