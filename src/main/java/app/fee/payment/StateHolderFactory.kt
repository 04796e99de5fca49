/*
 * Builds fresh Compose state holders when invoked: the int variant starts at -1, so no tile index
 * matches it, and both flag variants start at false.
 */
package app.fee.payment

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

class StateHolderFactory(i: Int, val kind: Int) :
    Lambda<Any>(i), Function0<Any> {

    companion object {
        val INT_STATE = StateHolderFactory(0, kind = 0)
        val FLAG_STATE = StateHolderFactory(0, kind = 1)
        val FLAG_STATE_ALT = StateHolderFactory(0, kind = 2)
    }

    override fun invoke(): Any {
        // Any kind other than 0 or 1 falls through to a false boolean state.
        return when (kind) {
            0 -> mutableIntStateOf(-1)
            1 -> mutableStateOf(false)
            else -> mutableStateOf(false)
        }
    }
}
