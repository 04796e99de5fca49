/*
 * Supplies the starting value of each sheet state as a no-argument factory chosen by index; the
 * five companion instances cover indices 0 to 4.
 */
package app.ui.composables

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.jvm.internal.Lambda

class StepStateFactory(arity: Int, private val index: Int) :
    Lambda<MutableState<out Any>>(arity), Function0<MutableState<out Any>> {
    override fun invoke(): MutableState<out Any> {
        // Index 0 yields InputKind.INTRO, 1 and 2 yield false, and 3 or any other index yields an
        // empty string. The out projection means callers must cast before writing a value.
        return when (index) {
            0 -> mutableStateOf(InputKind.INTRO)
            1 -> mutableStateOf(false)
            2 -> mutableStateOf(false)
            3 -> mutableStateOf("")
            else -> mutableStateOf("")
        }
    }

    companion object {
        @JvmField
        val initialStep = StepStateFactory(0, 0)

        @JvmField
        val isLoading = StepStateFactory(0, 1)

        @JvmField
        val isVisible = StepStateFactory(0, 2)

        @JvmField
        val yearInput = StepStateFactory(0, 3)

        @JvmField
        val dayInput = StepStateFactory(0, 4)
    }
}
