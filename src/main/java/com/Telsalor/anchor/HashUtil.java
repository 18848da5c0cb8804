/*
 * Folds a value into a running hash: hash(1, 5) gives 31 * 1 + 5 = 36, and int overflow wraps.
 */
package com.Telsalor.anchor;

import java.util.Arrays;

public final class HashUtil {

    private HashUtil() {
    }

    public static int hash(int seed, int value) {
        return 31 * seed + value;
    }

    /**
     * Equal arrays hash equal.
     */
    public static int hash(int seed, Object[] values) {
        return 31 * seed + Arrays.hashCode(values);
    }
}
