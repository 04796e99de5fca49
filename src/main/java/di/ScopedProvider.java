/*
 * Memoizes another Provider: the first get() calls the delegate once under a lock, caches the
 * result and drops the delegate, and later calls return the cached value without locking.
 */
package di;

public final class ScopedProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;
    public volatile Provider delegate;

    /**
     * An already scoped provider is returned unchanged, so of(of(p)) adds no second cache.
     */
    public static Provider of(Provider provider) {
        if (provider instanceof ScopedProvider) {
            return provider;
        }
        ScopedProvider scoped = new ScopedProvider();
        scoped.instance = UNINITIALIZED;
        scoped.delegate = provider;
        return scoped;
    }

    @Override
    public final Object get() {
        Object current = instance;
        // The volatile read skips the lock once cached; the re-read inside the lock stops two
        // threads both calling the delegate.
        if (current == UNINITIALIZED) {
            synchronized (this) {
                current = instance;
                if (current == UNINITIALIZED) {
                    current = delegate.get();
                    // A recursive get() from delegate.get() on this thread may already have stored
                    // a value; a different one signals a cycle.
                    Object previous = instance;
                    if (previous != UNINITIALIZED && previous != current) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + previous + " & " + current + ". This is likely due to a circular dependency.");
                    }
                    instance = current;
                    delegate = null;
                }
            }
        }
        return current;
    }
}
