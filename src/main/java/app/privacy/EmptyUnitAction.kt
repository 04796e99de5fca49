/*
 * Four shared zero-argument actions that do nothing when invoked: every mode branch returns at
 * once, so any instance can be passed where a () -> Unit callback is required.
 */
package app.privacy

import kotlin.jvm.internal.Lambda

class EmptyUnitAction(arity: Int, val mode: Int) : Lambda<Unit>(arity), () -> Unit {
    companion object {
        @JvmField val unitZero = EmptyUnitAction(0, 0)
        @JvmField val unitOne = EmptyUnitAction(0, 1)
        @JvmField val unitTwo = EmptyUnitAction(0, 2)
        @JvmField val unitThree = EmptyUnitAction(0, 3)
    }

    override fun invoke() {
        when (mode) {
            0 -> return
            1 -> return
            2 -> return
            else -> return
        }
    }
}
