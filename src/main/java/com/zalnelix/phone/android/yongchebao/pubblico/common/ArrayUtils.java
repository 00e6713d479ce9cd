/*
 * Static helpers for sizing arrays, comparing byte-array prefixes, sharing zero-length typed
 * arrays and testing membership. The idealXxxSize methods round a count up so that the count times
 * an element width lands on a power of two minus 12. LongKeyMap relies on idealFloatSize for its
 * capacities.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import java.lang.reflect.Array;

public final class ArrayUtils {
    private static final int POOL_SIZE = 73;
    private static Object[] EMPTY = new Object[0];
    private static Object[] pool = new Object[POOL_SIZE];

    private ArrayUtils() {
    }

    /**
     * Returns the smallest 2^shift - 12 (shift 4 to 31) that is at least need: 20 stays 20 (32 -
     * 12), 21 becomes 52 (64 - 12), and anything at or below 4 becomes 4. A need above every
     * candidate comes back unchanged.
     */
    public static int idealSize(int need) {
        for (int shift = 4; shift < 32; ++shift) {
            if (need <= (1 << shift) - 12) {
                need = (1 << shift) - 12;
                break;
            }
        }

        return need;
    }

    public static int idealIntSize(int need) {
        return idealSize(need);
    }

    public static int idealLongSize(int need) {
        return idealSize(need * 2) / 2;
    }

    public static int idealDoubleSize(int need) {
        return idealSize(need * 2) / 2;
    }

    /**
     * Scales by a 4-byte width before rounding: for 10, idealSize(40) gives 52, so 13 is returned.
     */
    public static int idealFloatSize(int need) {
        return idealSize(need * 4) / 4;
    }

    public static int idealNumberSize(int need) {
        return idealSize(need * 4) / 4;
    }

    public static int idealObjectSize(int need) {
        return idealSize(need * 4) / 4;
    }

    public static int idealByteSize(int need) {
        return idealSize(need * 8) / 8;
    }

    public static boolean equalPrefix(byte[] first, byte[] second, int length) {
        if (first == second) {
            return true;
        } else if (first == null) {
            return false;
        } else if (second == null) {
            return false;
        } else if (first.length >= length && second.length >= length) {
            for (int i = 0; i < length; ++i) {
                if (first[i] != second[i]) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    public static Object[] emptyArrayOf(@SuppressWarnings("rawtypes") Class kind) {
        if (kind == Object.class) {
            return EMPTY;
        } else {
            // The slot comes from the class identity hash, and a slot holds one component type at
            // a time, so two kinds that collide keep replacing each other's cached array.
            int index = (System.identityHashCode(kind) / 8 & Integer.MAX_VALUE) % pool.length;
            Object cached = pool[index];
            if (cached == null || cached.getClass().getComponentType() != kind) {
                cached = Array.newInstance(kind, 0);
                pool[index] = cached;
            }

            return (Object[]) cached;
        }
    }

    public static boolean containsElement(Object[] array, Object value) {
        for (int i = 0; i < array.length; ++i) {
            Object item = array[i];
            if (item == null ? value == null : value != null && item.equals(value)) {
                return true;
            }
        }

        return false;
    }
}
