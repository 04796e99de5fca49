/*
 * Lazily walks a source iterator in one of two modes fixed by the constructor. Mode 0 yields only
 * the elements whose predicate result equals the FilteringSequence's match value. Mode 1 yields
 * leading elements while the ValuesIterator's function accepts them, and stops at the first
 * rejection. hasNext and next share a one-element look-ahead held in state and nextItem, so
 * hasNext may be called any number of times before next without reading more than one element.
 */
package app.util.sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.markers.MappedMarker;

public final class FilteringIterator implements Iterator, MappedMarker {
   /**
    * 0 selects the filtering path and the FilteringSequence cast; any other value selects the
    * matching path and the ValuesIterator cast.
    */
   public final int mode;
   public final Iterator iterator;
   public final Sequence sequence;
   /**
    * -1 means no look-ahead yet, 1 means nextItem holds the next element, and 0 means the source
    * is done and stays done.
    */
   public int state;
   public Object nextItem;

   public FilteringIterator(FilteringSequence filtering) {
      super();
      this.mode = 0;
      this.sequence = filtering;
      this.iterator = filtering.source.iterator();
      this.state = -1;
   }

   public FilteringIterator(ValuesIterator values) {
      super();
      this.mode = 1;
      this.sequence = values;
      this.iterator = values.source.iterator();
      this.state = -1;
   }

   // Advances to the next element whose predicate result equals the sequence's match value.
   public void calcNextFiltered() {
      final FilteringSequence filtering = (FilteringSequence)this.sequence;
      while (true) {
         Iterator source = this.iterator;
         if (!source.hasNext()) {
            break;
         }

         Object item = source.next();
         // Example: matchValue false with an even-number predicate over 1, 2, 3 yields 1 and 3.
         if ((Boolean)filtering.predicate.invoke(item) == filtering.matchValue) {
            this.nextItem = item;
            this.state = 1;
            return;
         }
      }

      this.state = 0;
   }

   // Takes the next element only while the function still accepts it.
   public void calcNextMatching() {
      final ValuesIterator values = (ValuesIterator)this.sequence;
      Iterator source = this.iterator;
      if (source.hasNext()) {
         Object item = source.next();
         // Example: over 2, 4, 5, 6 with an even test this yields 2 and 4; 5 is read and dropped,
         // and 6 is never reached because state 0 is final.
         if ((Boolean)values.function.invoke(item)) {
            this.state = 1;
            this.nextItem = item;
            return;
         }
      }

      this.state = 0;
   }

   @Override
   public final boolean hasNext() {
      switch (this.mode) {
         case 0:
            if (this.state == -1) {
               this.calcNextFiltered();
            }

            return this.state == 1;
         default:
            if (this.state == -1) {
               this.calcNextMatching();
            }

            return this.state == 1;
      }
   }

   @Override
   public final Object next() {
      switch (this.mode) {
         case 0:
            if (this.state == -1) {
               this.calcNextFiltered();
            }

            if (this.state == 0) {
               throw new NoSuchElementException();
            } else {
               Object item = this.nextItem;
               // Clearing nextItem drops the reference, and state -1 makes the next call read
               // ahead again.
               this.nextItem = null;
               this.state = -1;
               return item;
            }
         default:
            if (this.state == -1) {
               this.calcNextMatching();
            }

            if (this.state == 0) {
               throw new NoSuchElementException();
            } else {
               Object item = this.nextItem;
               this.nextItem = null;
               this.state = -1;
               return item;
            }
      }
   }

   @Override
   public final void remove() {
      switch (this.mode) {
         case 0:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         default:
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
