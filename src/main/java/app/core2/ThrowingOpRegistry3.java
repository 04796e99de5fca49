/*
 * Singleton Handler2 whose handle always throws what ComposerUtils.unsupported returns for its
 * first argument. Class initialization passes Marker2 bindings built with Binding2 values 1, 2 and
 * 3 through TextUtils2.copyUnmodifiableMap.
 */
package app.core2;

import composer.ComposerUtils;
import handlers.Handler2;

public final class ThrowingOpRegistry3 implements Handler2 {
    public static final ThrowingOpRegistry3 INSTANCE = new ThrowingOpRegistry3();

    @Override
    public final void handle(Object idx, Object request) {
        throw ComposerUtils.unsupported(idx);
    }

    static {
        // Runs once, after INSTANCE is assigned, because static initializers run in source order.
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(3, Policy.DEFAULT)));
    }
}
