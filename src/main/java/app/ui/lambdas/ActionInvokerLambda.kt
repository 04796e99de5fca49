/*
 * Calls root, then returns true for arg1 8 through 11 and Unit for any other value.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

class ActionInvokerLambda(val root: () -> Any?, val arg1: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        root()
        return when (arg1) {
            8 -> true
            9 -> true
            10 -> true
            11 -> true
            else -> Unit
        }
    }
}
