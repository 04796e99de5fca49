/*
 * Singleton Handler2 whose class initializer builds two Protobuf property maps, tags 1 and 2 with
 * the default policy, as unmodifiable copies.
 */
package app.core2;

import encoding.Handler2;
import helpers.ComposerUtils;

public final class DoublePairEncoder implements Handler2{
    public static final DoublePairEncoder INSTANCE = new DoublePairEncoder();

    static{
        Class<Protobuf> category = Protobuf.class;
        Binding2 key = new Binding2(1, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
        category = Protobuf.class;
        key = new Binding2(2, Policy.DEFAULT);
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
    }

    @Override
    public final void encode(Object value, Object context){
        // Always throws, so nesting this handler through ProtobufEncoder.encodeNested fails in its
        // measuring pass.
        throw ComposerUtils.unsupported(value);
    }
}
