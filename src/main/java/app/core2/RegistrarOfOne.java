/*
 * Singleton handler whose class initialization registers a Marker2 descriptor with binding 1 and
 * the default policy; handle always throws the exception built by ComposerUtils.unsupported.
 */
package app.core2;

import composer.ComposerUtils;
import encoders.Handler2;

public final class RegistrarOfOne implements Handler2 {
    public static final RegistrarOfOne INSTANCE = new RegistrarOfOne();

    static {
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(1, Policy.DEFAULT)));
    }

    @Override // encoders.Handler2
    public final void handle(Object value, Object target) {
        throw ComposerUtils.unsupported(value);
    }
}
