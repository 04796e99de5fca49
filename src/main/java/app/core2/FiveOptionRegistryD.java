/*
 * Singleton handler whose class initializer builds Marker2 annotations for bindings 1 through 5
 * with the default policy and copies each one into an unmodifiable map.
 */
package app.core2;

import app.common.ComposerUtils;
import app.encoding.Handler2;

public final class FiveOptionRegistryD implements Handler2 {
    public static final FiveOptionRegistryD INSTANCE = new FiveOptionRegistryD();

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(3, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(4, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(5, Policy.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ComposerUtils.encodingError(obj);
    }
}
