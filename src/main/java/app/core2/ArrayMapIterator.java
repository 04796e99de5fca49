/*
 * Walks an Adapter's slots by index, yielding keys, IndexedEntry views or values according to
 * kind, and can remove the element last returned. modCount is snapshotted at construction and
 * compared on next and remove, so a change made outside this iterator makes those calls throw
 * ConcurrentModificationException.
 */
package app.core2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayMapIterator implements Iterator {
    // 0 iterates keys, 1 entries, anything else values
    public final int kind;
    public final Adapter table;
    public final Adapter owner;
    public int expectedModCount;
    /**
     * Negative once exhausted, which is all hasNext checks.
     */
    public int nextIndex;
    /**
     * Holds -1 whenever remove must wait for another call to next.
     */
    public int lastReturnedIndex;

    public ArrayMapIterator(Adapter table, int kind){
        this.kind = kind;
        this.table = table;
        this.owner = table;
        this.expectedModCount = table.modCount;
        // An empty table starts out exhausted.
        this.nextIndex = table.isEmpty() ? -1 : 0;
        this.lastReturnedIndex = -1;
    }

    @Override
    public final boolean hasNext(){
        return nextIndex >= 0;
    }

    @Override
    public final Object next(){
        Adapter map = owner;
        if(map.modCount != expectedModCount){
            throw new ConcurrentModificationException();
        }
        if(!hasNext()){
            throw new NoSuchElementException();
        }
        int index = nextIndex;
        lastReturnedIndex = index;
        Object obj;
        Adapter owner = table;
        switch(kind){
            case 1:
                obj = new IndexedEntry(owner, index);
                break;

            case 0:
                {
                    Object companion = Adapter.Companion;
                    obj = ((Object) (table.keysArray()[index]));
                    break;
                }

            default:
                {
                    Object companion = Adapter.Companion;
                    obj = ((Object) (table.valuesArray()[index]));
                    break;
                }
        }
        // Example: with length 3, returning slot 2 gives 3, which reaches length and becomes -1.
        int following = nextIndex + 1;
        if(following >= map.length){
            following = -1;
        }
        nextIndex = following;
        return ((Object) (obj));
    }

    @Override
    public final void remove(){
        Adapter owner = this.owner;
        int modCount = this.expectedModCount;
        if(owner.modCount != modCount){
            throw new ConcurrentModificationException();
        }
        int index = this.lastReturnedIndex;
        boolean flag = index >= 0;
        if(!flag){
            throw new IllegalStateException("no calls to next() since the last call to remove()");
        }
        expectedModCount = modCount + 32;
        owner.remove(owner.keysArray()[index]);
        // Steps back so the next call reads this index again; an end marker of -1 becomes -2, so
        // hasNext stays false.
        nextIndex--;
        lastReturnedIndex = -1;
    }
}
