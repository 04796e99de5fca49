/*
 * Core contract: a sequence hands out an Iterator over its elements.
 */
package app.util.sequence;

import java.util.Iterator;

public interface Sequence {
   Iterator iterator();
}
