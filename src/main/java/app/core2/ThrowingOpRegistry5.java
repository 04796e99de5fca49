/*
 * Singleton Handler2 whose handle always throws what ComposerUtils.unsupported returns for its
 * first argument. Class initialization sends Marker2 bindings for Binding2 values 1 to 5, all
 * under Policy.DEFAULT, through TextUtils2.copyUnmodifiableMap.
 */
package app.core2;

import composer.ComposerUtils;
import handlers.Handler2;

public final class ThrowingOpRegistry5 implements Handler2 {
    public static final ThrowingOpRegistry5 INSTANCE = new ThrowingOpRegistry5();

    @Override
    public final void handle(Object obj, Object obj2) {
        // The second argument is never read.
        throw ComposerUtils.unsupported(obj);
    }

    static {
        // These run once, in order, after INSTANCE is assigned. An exception from any call fails
        // class initialization.
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(3, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(4, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.bind(Marker2.class, new Binding2(5, Policy.DEFAULT)));
    }
}
