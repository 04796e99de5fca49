package ir.ralbeto.app;

import di.Provider;

public final class RetainedLifecycleProvider implements Provider {
    @Override
    public final Object get() {
        // Every get creates a new instance. ActivityRetainedComponentImpl wraps this provider in
        // DoubleCheck.
        return new dagger.hilt.android.internal.lifecycle.d_2();
    }
}
