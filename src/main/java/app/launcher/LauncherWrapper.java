/*
 * Forwards launch requests to whatever ResultLauncher the shared LauncherHolder holds at call
 * time, so the holder can be filled after this wrapper is built.
 */
package app.launcher;

import app.lang.Unit;

import app.result.LauncherBase;
import app.result.ResultLauncher;

public final class LauncherWrapper extends LauncherBase {
    public final LauncherHolder callerHolder;

    public LauncherWrapper(LauncherHolder launcherHolder) {
        this.callerHolder = launcherHolder;
    }

    @Override
    public final void launch(Object obj) {
        // The launcher is read on every call. Launching before it is set throws
        // IllegalStateException rather than dropping the input.
        ResultLauncher launcher = this.callerHolder.launcher;
        Unit unit = null;
        if (launcher != null) {
            launcher.launch(obj);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            throw new IllegalStateException("Launcher has not been initialized");
        }
    }
}
