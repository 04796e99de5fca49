/*
 * Singleton Handler2 holding no state, with the largest tag set here. Its static initializer
 * builds twelve single-entry maps keyed by FieldTag.class, one Binding per tag from 1 upward, and
 * its accept rejects every input by throwing.
 */
package app.support;

import app.core2.TextUtils2;
import handler.Handler2;
import util.ComposerUtils;

public final class ExtensionRegistry implements Handler2 {

    /**
     * Static initializers run in textual order, so this instance is created before the bindings
     * below.
     */
    public static final ExtensionRegistry INSTANCE = new ExtensionRegistry();

    // Field tags 1 to 12, all with the default priority.
    static {
        // Each line wraps one single-entry map through copyUnmodifiableMap. These run once, on
        // first class initialization such as the first read of INSTANCE, and tags rise by one per
        // line, so a new tag goes on a new line with the next number.
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(1, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(2, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(3, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(4, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(5, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(6, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(7, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(8, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(9, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(10, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(11, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(12, Priority.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object target) {
        // Always throws the exception built from value; target is never read.
        throw ComposerUtils.createException(value);
    }
}
