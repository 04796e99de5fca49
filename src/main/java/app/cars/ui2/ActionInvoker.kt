package app.cars.ui2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

class ActionInvoker(val target: m3.u_2, val caseIndex: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        // Every case calls target.b(). Only case 2 returns true; all the others return Unit.
        when (caseIndex) {
            0 -> target.b()
            1 -> target.b()
            2 -> {
                target.b()
                return true
            }
            3 -> target.b()
            else -> target.b()
        }
        return Unit
    }
}
