/*
 * Sets a Lifecycle's state value back to the shared StateIdle instance.
 */
package app.support;

import lifecycle.Lifecycle;
import lifecycle.StateIdle;

public abstract class DefaultStateApplier {
    public static final void resetValue(Lifecycle lifecycle) {
        StateIdle idle = StateIdle.INSTANCE;
        lifecycle.state.setValue(idle);
    }
}
