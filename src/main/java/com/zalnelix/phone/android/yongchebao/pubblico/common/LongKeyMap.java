/*
 * Maps long keys to objects without boxing by keeping keys sorted in one array and values in a
 * parallel array, found by binary search. Deletion only marks a value slot with the DELETED
 * sentinel and sets needsCompact, and gc later slides live entries forward. put reuses a marked
 * slot when the new key would sort into it, and compacts only when the arrays are full. The
 * index-based methods compact first, so positions 0 to size-1 hold live entries only.
 */
package com.zalnelix.phone.android.yongchebao.pubblico.common;

import android.util.Log;

/**
 * LongKeyMap用于long-keys---免自动装箱,SparseArray使用二进制查找
 * 
 */
public final class LongKeyMap {
    /**
     * Sentinel for removed values; the key stays in place so the array remains sorted for
     * searching.
     */
    private static final Object DELETED = new Object();
    private boolean needsCompact = false;
    private long[] keys;
    private Object[] values;
    private int size;

    /**
     * Capacity comes from idealFloatSize, so the default of 10 gives arrays of 13.
     */
    public LongKeyMap(int initialCapacity) {
        int capacity = ArrayUtils.idealFloatSize(initialCapacity);
        this.keys = new long[capacity];
        this.values = new Object[capacity];
        this.size = 0;
    }

    public LongKeyMap() {
        this(10);
    }

    public Object get(long key) {
        return this.get(key, null);
    }

	/**
	 * Returns valueIfKeyNotFound when the key is absent or has been deleted.
	 */
	public Object get(long key, Object valueIfKeyNotFound) {
        int index = binarySearch(this.keys, 0, this.size, key);
        if (index >= 0) {
            Object value = this.values[index];
            // A deleted key is reported as absent, but a key stored with a null value returns
            // null, not the default.
            if (value != DELETED) {
                return this.values[index];
            }
        }

        return valueIfKeyNotFound;
    }

    public void delete(long key) {
        int index = binarySearch(this.keys, 0, this.size, key);
        if (index >= 0 && this.values[index] != DELETED) {
            this.values[index] = DELETED;
            this.needsCompact = true;
        }

    }

    public void remove(long key) {
        this.delete(key);
    }

    private void gc() {
        int count = this.size;
        long[] keys = this.keys;
        Object[] values = this.values;
        int target = 0;

        for (int i = 0; i < count; ++i) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != target) {
                    keys[target] = keys[i];
                    values[target] = value;
                }

                ++target;
            }
        }

        this.needsCompact = false;
        this.size = target;
    }

    public void put(long key, Object value) {
        int index = binarySearch(this.keys, 0, this.size, key);
        if (index >= 0) {
            // An exact key match overwrites the value, reviving the key if it had been deleted.
            this.values[index] = value;
        } else {
            index = ~index;
            // The insertion point holds the smallest key above the new one, so writing the new key
            // into that deleted slot keeps the order without shifting.
            if (index < this.size && this.values[index] == DELETED) {
                this.keys[index] = key;
                this.values[index] = value;
            } else {
                // Compaction moves entries, so the insertion point is searched again afterwards.
                if (this.needsCompact && this.size >= this.keys.length) {
                    this.gc();
                    index = ~binarySearch(this.keys, 0, this.size, key);
                }

                if (this.size >= this.keys.length) {
                    // Growth uses idealFloatSize: a full map of 13 grows to 29, since
                    // idealSize(56) is 116 and 116 / 4 = 29.
                    int newCapacity = ArrayUtils.idealFloatSize(this.size + 1);
                    long[] newKeys = new long[newCapacity];
                    Object[] newValues = new Object[newCapacity];
                    System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                    System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                    this.keys = newKeys;
                    this.values = newValues;
                }

                // Example: with keys 1, 3, 5, putting 4 gives index 2; 5 moves to index 3 and 4
                // lands at index 2.
                if (this.size - index != 0) {
                    System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
                    System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
                }

                this.keys[index] = key;
                this.values[index] = value;
                ++this.size;
            }
        }
    }

    public int size() {
        if (this.needsCompact) {
            this.gc();
        }

        return this.size;
    }

    public long keyAt(int index) {
        if (this.needsCompact) {
            this.gc();
        }

        return this.keys[index];
    }

    public Object valueAt(int index) {
        if (this.needsCompact) {
            this.gc();
        }

        return this.values[index];
    }

    public void setValueAt(int index, Object value) {
        if (this.needsCompact) {
            this.gc();
        }

        this.values[index] = value;
    }

    public int indexOfKey(long key) {
        if (this.needsCompact) {
            this.gc();
        }

        return binarySearch(this.keys, 0, this.size, key);
    }

    /**
     * Values are compared by identity, not equals.
     */
    public int indexOfValue(Object value) {
        if (this.needsCompact) {
            this.gc();
        }

        for (int i = 0; i < this.size; ++i) {
            if (this.values[i] == value) {
                return i;
            }
        }

        return -1;
    }

    public void clear() {
        int count = this.size;
        Object[] values = this.values;

        // Values are nulled so the map drops its references; keys are simply left behind.
        for (int i = 0; i < count; ++i) {
            values[i] = null;
        }

        this.size = 0;
        this.needsCompact = false;
    }

    public void append(long key, Object value) {
        // A key above the last stored key is placed at the end without searching; anything else
        // goes through put.
        if (this.size != 0 && key <= this.keys[this.size - 1]) {
            this.put(key, value);
        } else {
            if (this.needsCompact && this.size >= this.keys.length) {
                this.gc();
            }

            int pos = this.size;
            if (pos >= this.keys.length) {
                int newCapacity = ArrayUtils.idealFloatSize(pos + 1);
                long[] newKeys = new long[newCapacity];
                Object[] newValues = new Object[newCapacity];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }

            this.keys[pos] = key;
            this.values[pos] = value;
            ++pos;
            this.size = pos;
        }
    }

    /**
     * Narrows to the first position whose key is at least value, and returns it on a match or else
     * the bitwise complement of that insertion point. Example: in 2, 4, 6 a search for 5 ends at
     * high 2 and returns ~2 = -3, and a search for 7 returns ~3 = -4.
     */
    private static int binarySearch(long[] array, int start, int length, long value) {
        int low = start - 1;
        int high = start + length;

        while (high - low > 1) {
            int mid = (high + low) / 2;
            if (array[mid] < value) {
                low = mid;
            } else {
                high = mid;
            }
        }

        if (high == start + length) {
            high = ~(start + length);
        } else if (array[high] != value) {
            high = ~high;
        }

        return high;
    }

    /**
     * Checks that keys strictly increase, logging every entry and throwing when they do not.
     */
    private void checkIntegrity() {
        for (int i = 1; i < this.size; ++i) {
            if (this.keys[i] <= this.keys[i - 1]) {
                for (int j = 0; j < this.size; ++j) {
                    Log.e("FAIL", String.valueOf(j) + ": " + this.keys[j] + " -> " + this.values[j]);
                }

                throw new RuntimeException();
            }
        }

    }
}
