/*
 * Holds one shared zero-arity callback whose invoke returns at once without effect.
 */
package app.camera

import kotlin.jvm.internal.Lambda

/** Callback that does nothing. */
class EmptyLambda(arity: Int) : Lambda<Unit>(arity), () -> Unit {
    override fun invoke() {}

    companion object {
        @JvmField
        val INSTANCE = EmptyLambda(0)
    }
}
