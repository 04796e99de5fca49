/*
 * Extends Sequence with drop(int), which yields another Sequence; EmptySequence returns itself.
 */
package app.util.sequence;

public interface DroppableSequence extends Sequence {
   Sequence drop(int i);
}
