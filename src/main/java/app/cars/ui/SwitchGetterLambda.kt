package app.cars.ui

import androidx.compose.foundation.lazy.LazyListState

/**
 * Reads one of two values from the LazyListState. Kind 0 uses the first path, and any other kind
 * uses the second.
 */
internal class SwitchGetterLambda(owner: LazyListState, kind: Int) : () -> Any? {
    private val kind: Int
    private val owner: LazyListState
    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.i.b()
            else -> owner.d.b.f()
        }
    }

    init {
        this.owner = owner
        this.kind = kind
    }
}
