/*
 * Registers seven Marker2 descriptors, bindings 1 to 7 with the default policy, when the class is
 * initialized, and exposes a singleton handler. Its handle method always throws the exception that
 * ComposerUtils.unsupported creates for the value.
 */
package app.core2;

import composer.ComposerUtils;
import encoders.Handler2;

public final class RegistrarOfSevenB implements Handler2 {
    public static final RegistrarOfSevenB INSTANCE = new RegistrarOfSevenB();

    static {
        // Registration happens once per class initialization, after the INSTANCE field is set, in
        // ascending binding order.
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(1, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(2, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(3, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(4, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(5, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(6, Policy.DEFAULT)));
        DescriptorRegistry.register(ComposerUtils.annotate(Marker2.class, new Binding2(7, Policy.DEFAULT)));
    }

    @Override // encoders.Handler2
    public final void handle(Object value, Object target) {
        throw ComposerUtils.unsupported(value);
    }
}
