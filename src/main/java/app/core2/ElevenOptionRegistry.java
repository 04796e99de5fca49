/*
 * Singleton handler that, when its class loads, builds Marker2 annotations for bindings numbered 1
 * through 11 under the default policy and copies each one into an unmodifiable map.
 */
package app.core2;

import app.common.ComposerUtils;
import app.encoding.Handler2;

public final class ElevenOptionRegistry implements Handler2 {
    public static final ElevenOptionRegistry INSTANCE = new ElevenOptionRegistry();

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(3, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(4, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(5, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(6, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(7, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(8, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(9, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(10, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(11, Policy.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ComposerUtils.encodingError(obj);
    }
}
