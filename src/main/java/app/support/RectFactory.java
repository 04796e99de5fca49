/*
 * Turns a packed offset and packed size into a FloatRect whose right and bottom edges are offset
 * plus width and height.
 */
package app.support;

import geometry.FloatRect;
import geometry.PackedOffset;
import geometry.PackedSizeMath;

public abstract class RectFactory {
    public static final FloatRect toRect(long offset, long size) {
        return new FloatRect(PackedOffset.x(offset), PackedOffset.y(offset), PackedSizeMath.width(size) + PackedOffset.x(offset), PackedSizeMath.height(size) + PackedOffset.y(offset));
    }
}
