/*
 * Singleton handler whose class initializer builds Marker2 annotations for bindings 1 and 2 with
 * the default policy. handle always throws the encoding error made for its first argument.
 */
package app.core2;

import app.common.ComposerUtils;
import app.encoding.Handler2;

public final class DoubleOptionRegistry implements Handler2 {
    public static final DoubleOptionRegistry INSTANCE = new DoubleOptionRegistry();

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(2, Policy.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ComposerUtils.encodingError(obj);
    }
}
