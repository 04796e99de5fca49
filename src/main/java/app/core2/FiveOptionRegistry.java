/*
 * Singleton handler whose class initializer builds Marker2 annotations with the default policy and
 * copies each into an unmodifiable map. handle always throws the encoding error made for its first
 * argument.
 */
package app.core2;

import app.common.ComposerUtils;
import app.encoding.Handler2;

public final class FiveOptionRegistry implements Handler2 {
    public static final FiveOptionRegistry INSTANCE = new FiveOptionRegistry();

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        // The numbering skips 3, so this handler covers bindings 1, 2, 4, 5 and 6.
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(4, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(5, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(6, Policy.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ComposerUtils.encodingError(obj);
    }
}
