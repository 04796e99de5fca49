/*
 * Adds no members to a_2; ScopedProvider implements it and calls get() through it.
 */
package di;

import mg.a_2;

public interface Provider extends a_2 {
}
