/*
 * Applies the parent's function to each source element as it is read; hasNext defers to the source
 * and remove always throws.
 */
package app.util.sequence;

import java.util.Iterator;

import app.markers.MappedMarker;

public final class TransformingIterator implements Iterator, MappedMarker {
   public final Iterator delegate;
   public final ValuesIterator parent;

   public TransformingIterator(ValuesIterator parent) {
      super();
      this.parent = parent;
      // Each instance takes its own source iterator, so two iterators over one parent do not share
      // position.
      this.delegate = parent.source.iterator();
   }

   @Override
   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   @Override
   public final Object next() {
      Object value = this.parent.function.invoke(this.delegate.next());
      return value;
   }

   @Override
   public final void remove() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }
}
