/*
 * Does nothing and returns Unit; INSTANCE holds one shared zero-arity instance.
 */
package navigation

import kotlin.jvm.internal.Lambda

class UnitLambda(arity: Int) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() = Unit

    companion object {
        @JvmField
        val INSTANCE = UnitLambda(0)
    }
}
