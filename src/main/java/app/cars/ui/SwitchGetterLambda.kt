package app.cars.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Reads one of two values from the LazyListState: kind 0 whether it is scrolling, any other kind
 * its first visible item index.
 */
internal class SwitchGetterLambda(owner: LazyListState, kind: Int) : () -> Any? {
    private val kind: Int
    private val owner: LazyListState
    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.isScrollInProgress
            else -> owner.firstVisibleItemIndex
        }
    }

    init {
        this.owner = owner
        this.kind = kind
    }
}
