/*
 * Singleton Handler2 for a six-field message. Its class initializer builds one Protobuf property
 * map per field, tags 1 through 6 with the default policy, and gives each to
 * TextUtils2.copyUnmodifiableMap.
 */
package app.core2;

import encoding.Handler2;
import helpers.ComposerUtils;

public final class SixFieldMessageEncoder implements Handler2{
    public static final SixFieldMessageEncoder INSTANCE = new SixFieldMessageEncoder();

    static{
        // Each pair of assignments yields a one-entry map from Protobuf.class to a Binding2, the
        // shape ProtobufEncoder.getFieldNumber reads a tag from.
        Class<Protobuf> category = Protobuf.class;
        Binding2 key = new Binding2(1, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
        category = Protobuf.class;
        key = new Binding2(2, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
        category = Protobuf.class;
        key = new Binding2(3, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
        category = Protobuf.class;
        key = new Binding2(4, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
        category = Protobuf.class;
        key = new Binding2(5, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
        category = Protobuf.class;
        key = new Binding2(6, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
    }

    @Override
    public final void encode(Object value, Object context){
        // Always throws for any value, so no bytes are produced; inside
        // ProtobufEncoder.encodeNested the exception surfaces in the measuring pass.
        throw ComposerUtils.unsupported(value);
    }
}
