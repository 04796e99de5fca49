/*
 * Read-only, two-way list iterator over an IndexedList. It records the list size once, moves a
 * cursor between 0 and that size and fetches elements by index, while add and set throw.
 */
package app.core2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ImmutableListIterator extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.o0_2 implements ListIterator {
    public int index;
    public final IndexedList list;
    public final int size;

    public ImmutableListIterator(IndexedList list, int index) {
        super(4);
        int size = list.size();
        // The start index may equal the size, which places the cursor after the last element. For
        // a list of 3, indices 0 through 3 are accepted.
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(IndexMessages.outOfBounds(index, size, "index"));
        }
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final Object getElement(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The cursor sits between elements: next returns the element at the cursor and then
        // advances, while previous steps back first. So previousIndex is always index minus one.
        int i = this.index;
        this.index = i + 1;
        return getElement(i);
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        int i = this.index - 1;
        this.index = i;
        return getElement(i);
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
