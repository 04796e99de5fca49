/*
 * Class initialization registers Marker2 descriptors for bindings 1, 2 and 3, each with the
 * default policy, and creates the singleton handler; handle always throws
 * ComposerUtils.unsupported for the value.
 */
package app.core2;

import composer.ComposerUtils;
import encoders.Handler2;

public final class RegistrarOfThreeD implements Handler2 {
    public static final RegistrarOfThreeD INSTANCE = new RegistrarOfThreeD();

    static {
        // Runs a single time during class initialization, in binding order 1, 2, 3.
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(3, Policy.DEFAULT)));
    }

    @Override // encoders.Handler2
    public final void handle(Object value, Object target) {
        throw ComposerUtils.unsupported(value);
    }
}
