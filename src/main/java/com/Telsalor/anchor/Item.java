package com.Telsalor.anchor;

/**
 * An entry shown by a bound list row.
 */
public interface Item {
}
