/*
 * Kind 0 returns the stored string; any other kind wraps it in a new MutableState, and each call
 * builds a fresh state object.
 */
package app.navigation

import androidx.compose.runtime.mutableStateOf

internal class StateValueLambda(
    private val value: String,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                value
            }

            else -> {
                mutableStateOf(value)
            }
        }
    }
}
