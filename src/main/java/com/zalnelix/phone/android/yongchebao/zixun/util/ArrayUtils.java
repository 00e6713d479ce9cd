/*
 * Equality and ordering helpers that accept nulls, plus element-wise copies between primitive and
 * boxed long and int arrays.
 */
package com.zalnelix.phone.android.yongchebao.zixun.util;

public class ArrayUtils {

  public static boolean equalsSafe(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  public static Long[] boxLongs(long values[]) {
    Long[] result = new Long[values.length];
    for (int i = 0; i < values.length; i++)
      result[i] = values[i];
    return result;
  }

  /**
   * Unboxing a null element throws NullPointerException, and any box or unbox method throws on a
   * null array.
   */
  public static long[] unboxLongs(Long values[]) {
    long[] result = new long[values.length];
    for (int i = 0; i < values.length; i++)
      result[i] = values[i];
    return result;
  }

  public static Integer[] boxInts(int values[]) {
    Integer[] result = new Integer[values.length];
    for (int i = 0; i < values.length; i++)
      result[i] = values[i];
    return result;
  }

  public static int[] unboxInts(Integer values[]) {
    int[] result = new int[values.length];
    for (int i = 0; i < values.length; i++)
      result[i] = values[i];
    return result;
  }

  @SuppressWarnings("unchecked")
  public static int compareSafe(Object o1, Object o2) {
    // Null sorts first: null against null is 0, null against "b" is -1, and "b" against null is 1.
    // Otherwise o1 must implement Comparable, or a ClassCastException is thrown.
    if (o1 == null)
      if (o2 == null)
        return 0;
      else
        return -1;
    else if (o2 == null)
      return 1;

    return ((Comparable) o1).compareTo(o2);
  }
}
