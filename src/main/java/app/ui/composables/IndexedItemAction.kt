/*
 * A no-argument handler that passes the item at a stored index of a list to a callback.
 */
package app.ui.composables

import kotlin.jvm.internal.Lambda

class IndexedItemAction private constructor(
    private val mode: Int,
    private val onItem: (Any?) -> Unit,
    private val items: List<Any?>,
    private val index: Int
) : Lambda<Unit>(0), Function0<Unit> {

    /**
     * Putting index first selects mode 0, the bounds-checked path.
     */
    constructor(
        index: Int,
        items: List<Any?>,
        onItem: (Any?) -> Unit
    ) : this(0, onItem, items, index)

    /**
     * Putting the callback first selects mode 1, the unchecked path.
     */
    constructor(
        onItem: (Any?) -> Unit,
        items: List<Any?>,
        index: Int
    ) : this(1, onItem, items, index)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Example: for index 5 in a 3-item list, mode 0 does nothing, while mode 1 throws
                // IndexOutOfBoundsException at items[index].
                if (index in 0..items.lastIndex) onItem(items[index])
            }

            else -> {
                val item = items[index]
                onItem(item)
            }
        }
    }
}
