/*
 * Singleton Handler2 whose static initializer builds five single-entry maps keyed by
 * FieldTag.class, one per tag, and whose accept rejects every input.
 */
package app.support;

import app.core2.TextUtils2;
import handler.Handler2;
import util.ComposerUtils;

public final class ChannelRegistry implements Handler2 {

    public static final ChannelRegistry INSTANCE = new ChannelRegistry();

    // Field tags 1 to 5, all with the default priority.
    static {
        // These calls run once, on first class initialization, and only after INSTANCE has been
        // assigned, because static initializers run in textual order.
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(1, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(2, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(3, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(4, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(5, Priority.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object target) {
        // Always throws the exception created from value; target plays no part.
        throw ComposerUtils.createException(value);
    }
}
