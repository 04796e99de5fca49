/*
 * One-argument function that runs the Function0 it receives; INSTANCE is a shared arity-1 instance
 * of it.
 */
package app.launcher

import kotlin.jvm.internal.Lambda

class RunActionLambda(arity: Int) : Lambda<Unit>(arity), Function1<Function0<Unit>, Unit> {
    companion object {
        @JvmField
        val INSTANCE = RunActionLambda(1)
    }

    override fun invoke(action: Function0<Unit>) = action()
}
