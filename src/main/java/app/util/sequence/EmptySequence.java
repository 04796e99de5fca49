/*
 * A sequence with no elements, shared as INSTANCE: drop returns INSTANCE for every count, and
 * iterator returns EmptyIterator.INSTANCE.
 */
package app.util.sequence;

import java.util.Iterator;

import app.collections.EmptyIterator;

public final class EmptySequence implements Sequence, DroppableSequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public final Sequence drop(int count) {
      return INSTANCE;
   }

   @Override
   public final Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
