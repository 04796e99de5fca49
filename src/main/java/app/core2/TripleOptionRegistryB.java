/*
 * Singleton handler whose class initializer builds Marker2 annotations for bindings 1, 2 and 3
 * with the default policy and copies each into an unmodifiable map. handle always throws the
 * encoding error for its first argument.
 */
package app.core2;

import app.common.ComposerUtils;
import app.encoding.Handler2;

public final class TripleOptionRegistryB implements Handler2 {
    public static final TripleOptionRegistryB INSTANCE = new TripleOptionRegistryB();

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(3, Policy.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ComposerUtils.encodingError(obj);
    }
}
