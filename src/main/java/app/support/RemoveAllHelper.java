/*
 * Removes every element of a collection from a RemovableSet and reports whether anything was
 * removed. It picks between two iteration strategies by size.
 */
package app.support;

import app.core2.KeySetCollection;
import app.core2.RemovableSet;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public abstract class RemoveAllHelper {
    public static boolean removeAllFrom(RemovableSet set, Collection elements) {
        // Calling getClass on a null collection throws NullPointerException before any removal.
        elements.getClass();
        Collection collection = elements;
        if (elements instanceof KeySetCollection) {
            collection = ((KeySetCollection) elements).keySet();
        }
        // A larger Set argument is cheaper to probe with contains while scanning the target. For
        // example, a 3-element target against a 1000-element Set checks only 3 elements.
        if ((collection instanceof Set) && collection.size() > set.size()) {
            boolean changed = false;
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                if (collection.contains(iterator.next())) {
                    iterator.remove();
                    changed = true;
                }
            }
            return changed;
        }
        boolean changed2 = false;
        Iterator toRemove = collection.iterator();
        while (toRemove.hasNext()) {
            // OR-accumulation makes the result true once any remove succeeds; a repeated element
            // simply fails its second remove.
            changed2 |= set.remove(toRemove.next());
        }
        return changed2;
    }
}
