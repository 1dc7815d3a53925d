/*
 * Helpers for sorted int arrays: binarySearch finds a value or its insertion point, and insert
 * places an element there, growing the array when it is full.
 */
package app.mls.util;

public class ArrayUtils {

    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];

    public static int binarySearch(int[] ints, int len, int value) {
        int lo = 0;
        int hi = len - 1;
        while (lo <= hi) {
            final int mid = (lo + hi) >>> 1;
            final int midVal = ints[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // When the value is not found, this returns the bitwise complement of the insertion point,
        // which is always negative; for example, {1,3,5} searched for 4 ends with lo 2 and returns
        // -3.
        return ~lo;
    }

    public static int[] insert(int[] array, int currentSize, int index, int element) {
        if (currentSize + 1 <= array.length) {
            System.arraycopy(array, index, array, index + 1, currentSize - index);
            array[index] = element;
            return array;
        }
        // Full array: it grows to 8 slots, or to double currentSize above 4 (10 becomes 20), so
        // callers must keep the returned array.
        int[] newArray = new int[currentSize <= 4 ? 8 : currentSize * 2];
        System.arraycopy(array, 0, newArray, 0, index);
        newArray[index] = element;
        System.arraycopy(array, index, newArray, index + 1, array.length - index);
        return newArray;
    }
}
