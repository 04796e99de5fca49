/*
 * Singleton Handler2 with no instance state. Its static initializer builds nine single-entry maps,
 * each from FieldTag.class to a Binding with the next tag, and its accept throws for every input.
 */
package app.support;

import app.core2.TextUtils2;
import handler.Handler2;
import util.ComposerUtils;

public final class ParserRegistry implements Handler2 {

    /**
     * Textually before the static block, so INSTANCE exists before any binding is built.
     */
    public static final ParserRegistry INSTANCE = new ParserRegistry();

    // Field tags 1 to 9, all with the default priority.
    static {
        // Each line passes one single-entry map through copyUnmodifiableMap. All nine run once,
        // when the class is first initialized, and the tag rises by one per line.
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(1, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(2, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(3, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(4, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(5, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(6, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(7, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(8, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(9, Priority.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object target) {
        // Every call throws the exception ComposerUtils builds from value; target is not read.
        throw ComposerUtils.createException(value);
    }
}
