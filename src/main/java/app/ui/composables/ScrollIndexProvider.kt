/*
 * Reads a LazyListState to answer one of two questions about a picker list. With mode 3 it returns
 * a Boolean saying whether the list is scrolled near its end; otherwise it returns the Int index
 * of the item nearest the top of the viewport. The return type is Any, so callers must cast
 * according to the mode.
 */
package app.ui.composables

import androidx.compose.foundation.lazy.LazyListState
import kotlin.jvm.internal.Lambda

class ScrollIndexProvider private constructor(
    private val mode: Int,
    private val items: List<Any?>,
    private val pickerState: LazyListState
) : Lambda<Any>(0), Function0<Any> {

    constructor(
        items: List<Any?>,
        pickerState: LazyListState,
        mode: Int
    ) : this(mode, items, pickerState)

    constructor(
        pickerState: LazyListState,
        items: List<Any?>
    ) : this(3, items, pickerState)

    override fun invoke(): Any {
        return when (mode) {
            3 -> {
                // True once the last visible item is within three of the end of the list
                val layoutInfo = pickerState.layoutInfo
                val totalItems = layoutInfo.totalItemsCount
                val lastVisibleIndex = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
                // Example: with 20 items and item 17 last visible, 17 >= 17 gives true. An empty
                // list or a zero item count gives false.
                items.isNotEmpty() && totalItems > 0 && lastVisibleIndex >= totalItems - 3
            }
            else -> {
                if (items.isEmpty()) {
                    -1
                } else {
                    // Index of the item nearest to the start of the viewport
                    val firstVisible = pickerState.firstVisibleItemIndex
                    val scrollOffset = pickerState.firstVisibleItemScrollOffset
                    val itemSize = pickerState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 1
                    // Example: with firstVisible 4, offset 30 and item size 50, 30 >= 25 picks 5.
                    // With no visible items the size defaults to 1, so 1 / 2 is 0 and the next
                    // index is always chosen before clamping to 0..lastIndex.
                    val index = if (scrollOffset >= itemSize / 2) firstVisible + 1 else firstVisible
                    index.coerceIn(0, items.lastIndex)
                }
            }
        }
    }
}
