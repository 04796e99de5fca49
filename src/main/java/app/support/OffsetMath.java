/*
 * Maps an offset between start and end, with a separate rule set when reversed. An empty or
 * inverted range yields 0 if reversed, otherwise end minus start.
 */
package app.support;

public abstract class OffsetMath {
    public static final int clampOffset(int value, int start, int end, boolean reversed) {
        if (start >= end) {
            return reversed ? 0 : end - start;
        }
        // With start 2, end 10 and value 5, unreversed gives 5 - 2 = 3; reversed gives 5, since 8
        // > 5.
        if (reversed ? end - start > value : start <= value) {
            return reversed ? value : value - start;
        }
        if (reversed ? start > value : end - start <= value) {
            return reversed ? end - start : 0;
        }
        return reversed ? value - start : value;
    }
}
