/*
 * build makes a SequenceBuilderIterator and sets its nextStep to a coroutine made from block,
 * passing the iterator twice.
 */
package app.util.sequence;

import app.functions.Function2;
import app.support.CoroutinesKt;

public abstract class SequenceBuilder {
   public static SequenceBuilderIterator build(Function2 block) {
      SequenceBuilderIterator builder = new SequenceBuilderIterator();
      builder.nextStep = CoroutinesKt.createCoroutine(block, builder, builder);
      return builder;
   }
}
