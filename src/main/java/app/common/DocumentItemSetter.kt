package app.common

import androidx.compose.runtime.MutableState

/** A documents filter's onSelected: stores the picked status in state (kind names the list it serves). */
class DocumentItemSetter(private val state: MutableState<Int>, private val kind: Int) : (Int) -> Unit {
    override fun invoke(status: Int) {
        state.value = status
    }
}
