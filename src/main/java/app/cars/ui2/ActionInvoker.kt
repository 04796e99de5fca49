package app.cars.ui2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class ActionInvoker(val target: androidx.compose.ui.focus.FocusRequester, val caseIndex: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Every case calls target.requestFocus(). Only case 2 returns true; all the others return Unit.
        when (caseIndex) {
            0 -> target.requestFocus()
            1 -> target.requestFocus()
            2 -> {
                target.requestFocus()
                return true
            }
            3 -> target.requestFocus()
            else -> target.requestFocus()
        }
        return Unit
    }
}
