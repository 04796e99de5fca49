/*
 * Singleton handler whose class initializer builds one Marker2 annotation for binding 1 with the
 * default policy. handle always throws an encoding error.
 */
package app.core2;

import app.common.ComposerUtils;
import app.encoding.Handler2;

public final class SingleOptionRegistry implements Handler2 {
    public static final SingleOptionRegistry INSTANCE = new SingleOptionRegistry();

    static {
        TextUtils2.copyUnmodifiableMap(ComposerUtils.annotationOf(Marker2.class, new Binding2(1, Policy.DEFAULT)));
    }

    @Override
    public final void handle(Object obj, Object obj2) {
        throw ComposerUtils.encodingError(obj);
    }
}
