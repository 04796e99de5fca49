/*
 * Singleton Handler2 that builds three FieldTag.class bindings at class load and throws from
 * accept.
 */
package app.support;

import app.core2.TextUtils2;
import handler.Handler2;
import util.ComposerUtils;

public final class ShapeRegistry implements Handler2 {

    public static final ShapeRegistry INSTANCE = new ShapeRegistry();

    // Field tags 1 to 3, all with the default priority.
    static {
        // Runs once on first initialization, after INSTANCE.
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(1, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(2, Priority.DEFAULT)));
        TextUtils2.copyUnmodifiableMap(TextUtils2.singletonMap(FieldTag.class, new Binding(3, Priority.DEFAULT)));
    }

    @Override
    public final void accept(Object value, Object target) {
        // Every call throws; target is ignored.
        throw ComposerUtils.createException(value);
    }
}
