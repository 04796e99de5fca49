/*
 * A read-only list view over an array of ByteString segments, taken by BufferedSource.select. Its
 * size is the number of segments, and get returns a segment by index. A parallel int array is
 * stored next to the segments.
 */
package io.buffer;

import app.collections.BaseList;

import java.util.RandomAccess;

public final class SegmentedByteString extends BaseList implements RandomAccess {
    public static final SegmentedByteStringCompanion Companion = new SegmentedByteStringCompanion();

    public final ByteString[] segments;

    public final int[] directory;

    public SegmentedByteString(ByteString[] byteStringArr, int[] iArr) {
        super(0);
        this.segments = byteStringArr;
        this.directory = iArr;
    }

    @Override
    public final boolean contains(Object obj) {
        // Non-ByteString arguments are rejected here, so the base list only ever compares
        // ByteStrings. indexOf and lastIndexOf return -1 the same way.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public final int getSize() {
        return this.segments.length;
    }

    @Override
    public final Object get(int i) {
        return this.segments[i];
    }

    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
