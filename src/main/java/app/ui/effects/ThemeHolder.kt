package app.ui.effects

import androidx.compose.runtime.MutableState

/**
 * A setter callback: every value it is called with is written into [state]. kind tells apart the
 * places that create one.
 */
class ThemeHolder(private val state: MutableState<*>, val kind: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
