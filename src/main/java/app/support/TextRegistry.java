/*
 * Singleton Handler2 without instance state. Its static initializer builds four single-entry maps
 * keyed by FieldTag.class, and accept throws.
 */
package app.support;

import app.core2.TextUtils2;
import handler.Handler2;
import util.ComposerUtils;

public final class TextRegistry implements Handler2 {

    public static final TextRegistry INSTANCE = new TextRegistry();

    // Field tags 1 to 4, all with the default priority.
    static {
        // Each map goes through copyUnmodifiableMap once, when the class first initializes.
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(1, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(2, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(3, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(4, Priority.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object target) {
        // Throws the exception ComposerUtils builds from value.
        throw ComposerUtils.createException(value);
    }
}
