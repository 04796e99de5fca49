/*
 * Contract for encoding and decoding values, plus a descriptor.
 */
package app.serial2;

import app.serialization.descriptors.g_2;

public interface Serializer {
    Object deserialize(xh.d_2 decoder);
    g_2 getDescriptor();
    void serialize(xh.e_2 encoder, Object obj);
}
