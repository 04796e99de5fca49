/*
 * Singleton Handler2 for BoundingBox values. Its class initializer builds five property maps keyed
 * by the Protobuf class, carrying Binding2 tags 1 through 5 with the default policy, and wraps the
 * first map in a FieldDescriptor named "xMin".
 */
package app.core2;

import encoding.FieldDescriptor;
import encoding.Handler2;
import helpers.ComposerUtils;
import support.MapUtils;

import java.util.Collections;
import java.util.HashMap;

public final class BoundingBoxEncoder implements Handler2{
    public static final BoundingBoxEncoder INSTANCE = new BoundingBoxEncoder();

    static{
        Class<Protobuf> category = Protobuf.class;
        Policy policy = Policy.DEFAULT;
        HashMap map = ComposerUtils.mapOf(category, new Binding2(1, policy));
        new FieldDescriptor("xMin", MapUtils.unmodifiableCopy(map));
        HashMap map1 = ComposerUtils.mapOf(Protobuf.class, new Binding2(2, policy));
        Collections.unmodifiableMap(new HashMap<>(map1));
        HashMap map3 = ComposerUtils.mapOf(Protobuf.class, new Binding2(3, policy));
        Collections.unmodifiableMap(new HashMap<>(map3));
        HashMap map5 = ComposerUtils.mapOf(Protobuf.class, new Binding2(4, policy));
        Collections.unmodifiableMap(new HashMap<>(map5));
        TextUtils2.copyUnmodifiableMap(ComposerUtils.mapOf(Protobuf.class, new Binding2(5, policy)));
    }

    @Override
    public final void encode(Object obj, Object value){
        // Any argument that is not a BoundingBox fails here with ClassCastException.
        BoundingBox boundingboxresult = (BoundingBox)obj;
        throw null;
    }
}
