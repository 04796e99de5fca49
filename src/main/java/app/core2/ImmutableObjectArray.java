/*
 * Read-only list over the first length slots of an Object array, always starting at offset 0,
 * which hands that array and its bounds to ImmutableListBase.
 */
package app.core2;

import java.util.Objects;

public final class ImmutableObjectArray extends ImmutableListBase {
    /**
     * Shared empty instance backed by a zero-length array.
     */
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * Stores the array itself rather than a copy, so that array must not change after
     * construction.
     */
    public ImmutableObjectArray(int i, Object[] array) {
        this.elements = array;
        this.length = i;
    }

    @Override // core.ImmutableListBase
    public final int copyInto(int i, Object[] dest) {
        Object[] source = this.elements;
        int count = this.length;
        System.arraycopy(source, 0, dest, i, count);
        return i + count;
    }

    @Override // java.util.List
    public final Object get(int i) {
        IndexChecks.checkIndex(i, this.length);
        // A null slot throws NullPointerException instead of being returned.
        return Objects.requireNonNull(this.elements[i]);
    }

    @Override // core.ImmutableListBase
    public final int getLength() {
        return this.length;
    }

    @Override // core.ImmutableListBase
    public final int getOffset() {
        return 0;
    }

    @Override // core.ImmutableListBase
    public final Object[] getArray() {
        return this.elements;
    }

    @Override // java.util.Collection, java.util.List
    public final int size() {
        return this.length;
    }
}
