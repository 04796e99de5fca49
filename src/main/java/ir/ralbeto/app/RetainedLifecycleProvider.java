/*
 * Each get returns a new RetainedLifecycleImpl; ActivityRetainedComponentImpl's DoubleCheck keeps
 * the first one.
 */
package ir.ralbeto.app;

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.Provider;

public final class RetainedLifecycleProvider implements Provider {
    @Override
    public final Object get() {
        return new RetainedLifecycleImpl();
    }
}
