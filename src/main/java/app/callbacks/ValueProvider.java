/*
 * Single-method callback that returns an untyped value on each provide() call.
 */
package app.callbacks;

public interface ValueProvider {
    Object provide();
}
