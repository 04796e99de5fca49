/*
 * Produces an initial value from the int code it holds: codes 8 and 9 each give a fresh mutable
 * Compose state holding null, and every other code gives Unit.
 */
package app.carsearch.ui

import androidx.compose.runtime.mutableStateOf

class DefaultStateLambda(private val l: Int) : () -> Any {
    override fun invoke(): Any {
        return when (l) {
            8 -> {
                mutableStateOf(null)
            }
            9 -> {
                mutableStateOf(null)
            }
            else -> Unit
        }
    }
}
