/*
 * An ActionCallback that runs the Function0 currently held in a State. It reads the State on each
 * invocation, so the latest action always runs.
 */
package app.launcher;

import app.function.Function0;

import app.navigation.ActionCallback;

import app.state.State;

public final class LazyActionCallback extends ActionCallback {
    public final State lazyAction;

    public LazyActionCallback(State state, boolean z) {
        super(z);
        this.lazyAction = state;
    }

    @Override
    public final void invokeAction() {
        ((Function0) this.lazyAction.getValue()).invoke();
    }
}
