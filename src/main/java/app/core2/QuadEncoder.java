/*
 * Singleton Handler2 whose class initializer builds four Protobuf property maps, tags 1 to 4, each
 * with the default policy and copied by TextUtils2.copyUnmodifiableMap.
 */
package app.core2;

import encoding.Handler2;
import helpers.ComposerUtils;

public final class QuadEncoder implements Handler2{
    public static final QuadEncoder INSTANCE = new QuadEncoder();

    static{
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
        // Tag 4 is the last, so the tags run 1 to 4 without gaps.
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(category, key));
    }

    @Override
    public final void encode(Object value, Object context){
        // Always throws; when used through ProtobufEncoder.encodeNested, the exception leaves
        // during the length-measuring pass.
        throw ComposerUtils.unsupported(value);
    }
}
