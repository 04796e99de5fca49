/*
 * Singleton Handler2 whose handle always throws ComposerUtils.unsupported's result for its first
 * argument. Class initialization sends Marker2 bindings with Binding2 values 1 then 2, both under
 * Policy.DEFAULT, through TextUtils2.copyUnmodifiableMap.
 */
package app.core2;

import composer.ComposerUtils;
import handlers.Handler2;

public final class ThrowingOpRegistry2 implements Handler2 {
    public static final ThrowingOpRegistry2 INSTANCE = new ThrowingOpRegistry2();

    @Override
    public final void handle(Object idx, Object request) {
        throw ComposerUtils.unsupported(idx);
    }

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(2, Policy.DEFAULT)));
    }
}
