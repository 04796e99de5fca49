/*
 * One arity-1 function class whose behavior is chosen by kind, exposed as four shared instances.
 */
package recharge

import kotlin.jvm.internal.Lambda

class SwitchLambda private constructor(private val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Kind 0 halves an Int with integer division, so 7 gives 3; other kinds only cast and
        // return Unit, and a wrong argument type throws ClassCastException.
        return when (kind) {
            0 -> {
                arg as Int
                arg / 2
            }
            1 -> {
                arg as Long
                Unit
            }
            2 -> {
                arg as String
                Unit
            }
            else -> {
                arg as Boolean
                Unit
            }
        }
    }

    companion object {
        @JvmField
        val HalveInt: SwitchLambda = SwitchLambda(0)

        @JvmField
        val MapLong: SwitchLambda = SwitchLambda(1)

        @JvmField
        val ConsumeString: SwitchLambda = SwitchLambda(2)

        @JvmField
        val ConsumeBoolean: SwitchLambda = SwitchLambda(3)
    }
}
