/*
 * Singleton Handler2 that wraps two FieldTag.class bindings at class load and throws from accept.
 */
package app.support;

import app.core2.TextUtils2;
import handler.Handler2;
import util.ComposerUtils;

public final class StreamRegistry implements Handler2 {

    public static final StreamRegistry INSTANCE = new StreamRegistry();

    // Field tags 1 and 2, both with the default priority.
    static {
        // Runs once, after INSTANCE is assigned.
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(1, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(2, Priority.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object target) {
        // Always throws; target is unused.
        throw ComposerUtils.createException(value);
    }
}
