/*
 * Singleton handler whose class initialization registers Marker2 descriptors with bindings 1 and 2
 * and the default policy; handle always throws the exception from ComposerUtils.unsupported for
 * the value.
 */
package app.core2;

import composer.ComposerUtils;
import encoders.Handler2;

public final class RegistrarOfTwo implements Handler2 {
    public static final RegistrarOfTwo INSTANCE = new RegistrarOfTwo();

    static {
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(2, Policy.DEFAULT)));
    }

    @Override // encoders.Handler2
    public final void handle(Object value, Object target) {
        throw ComposerUtils.unsupported(value);
    }
}
