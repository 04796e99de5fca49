/*
 * Singleton Handler2 whose handle always throws whatever ComposerUtils.unsupported returns for its
 * first argument. At class initialization it passes one Marker2 binding with Binding2(1,
 * Policy.DEFAULT) through TextUtils2.copyUnmodifiableMap.
 */
package app.core2;

import composer.ComposerUtils;
import handlers.Handler2;

public final class ThrowingOpRegistry1 implements Handler2 {
    public static final ThrowingOpRegistry1 INSTANCE = new ThrowingOpRegistry1();

    @Override
    public final void handle(Object idx, Object request) {
        throw ComposerUtils.unsupported(idx);
    }

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(1, Policy.DEFAULT)));
    }
}
