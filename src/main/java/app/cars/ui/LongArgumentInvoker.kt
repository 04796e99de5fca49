/*
 * Binds a Long argument to a callback, so calling this object with no arguments runs
 * callback(argument); every kind takes that same path.
 */
package app.cars.ui

import kotlin.jvm.internal.Lambda

class LongArgumentInvoker(
    private val callback: (Long) -> Unit,
    private val argument: Long,
    private val kind: Int,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> callback(argument)
            1 -> callback(argument)
            else -> callback(argument)
        }
    }
}
