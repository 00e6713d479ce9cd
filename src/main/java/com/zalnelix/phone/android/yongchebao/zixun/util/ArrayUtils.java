package com.zalnelix.phone.android.yongchebao.zixun.util;

public class ArrayUtils {

  /**
   * Two nulls are equal, and null never equals a non-null value.
   */
  public static boolean equalsSafe(Object o1, Object o2) {
    return o1 == null ? o2 == null : o1.equals(o2);
  }

  public static Long[] boxLongs(long index[]) {
    Long[] return_ = new Long[index.length];
    for (int i = 0; i < index.length; i++)
      return_[i] = index[i];
    return return_;
  }

  /**
   * Any null element throws NullPointerException on unboxing.
   */
  public static long[] unboxLongs(Long index[]) {
    long[] return_ = new long[index.length];
    for (int i = 0; i < index.length; i++)
      return_[i] = index[i];
    return return_;
  }

  public static Integer[] boxInts(int index[]) {
    Integer[] return_ = new Integer[index.length];
    for (int i = 0; i < index.length; i++)
      return_[i] = index[i];
    return return_;
  }

  /**
   * Any null element throws NullPointerException on unboxing.
   */
  public static int[] unboxInts(Integer index[]) {
    int[] return_ = new int[index.length];
    for (int i = 0; i < index.length; i++)
      return_[i] = index[i];
    return return_;
  }

  @SuppressWarnings("unchecked")
  public static int compareSafe(Object o1, Object o2) {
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
