/*
 * Empty interface with no members, used only to tag implementing types.
 */
package com.Telsalor.anchor;

public interface Marker {
}
