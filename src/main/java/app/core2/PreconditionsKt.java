/*
 * Each helper always throws with the given message: requireState and requireStateAlt throw
 * IllegalStateException, and requireArgument throws IllegalArgumentException.
 */
package app.core2;

public abstract class PreconditionsKt {
    public static final void requireState(String str) {
        throw new IllegalStateException(str);
    }

    public static final void requireArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void requireStateAlt(String str) {
        throw new IllegalStateException(str);
    }
}
