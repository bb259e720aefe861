/*
 * Binary search over the first size elements of ascending long or int arrays, with shared empty
 * arrays as constants.
 */
package collection;

import kotlin.jvm.internal.Intrinsics;

public abstract class SortedSearch {
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    public static final int[] EMPTY_INTS = new int[0];

    // Returns the index of value, or the bitwise complement of its insertion point
    public static final int binarySearchLongs(long[] array, int size, long value) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        // With size 0, high is -1, the loop is skipped and ~0, which is -1, is returned.
        int high = size - 1;

        while (low <= high) {
            // The unsigned shift keeps the midpoint correct even if low + high overflows int.
            int mid = (low + high) >>> 1;
            long midVal = array[mid];

            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // Searching 5 in [1, 3, 7] narrows low to 2 and returns ~2, which is -3; the caller
        // recovers insertion point 2 with ~result.
        return ~low;
    }

    // Returns the index of value, or the bitwise complement of its insertion point
    public static final int binarySearchInts(int size, int value, int[] array) {
        Intrinsics.checkNotNullParameter(array, "array");
        int low = 0;
        int high = size - 1;

        while (low <= high) {
            int mid = (low + high) >>> 1;
            int midVal = array[mid];

            if (midVal < value) {
                low = mid + 1;
            } else if (midVal > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
}
