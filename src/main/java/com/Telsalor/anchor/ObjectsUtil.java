/*
 * Null-safe equality: two nulls are equal; otherwise a's equals decides.
 */
package com.Telsalor.anchor;

public final class ObjectsUtil {

    private ObjectsUtil() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
