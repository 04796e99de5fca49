/*
 * Wraps an Int callback and a fixed value as a no-argument function; invoking it passes the stored
 * value to the callback.
 */
package app.cars.ui2

class IntCallbackAction(
    private val callback: (Int) -> Unit,
    private val value: Int,
    private val selector: Int
) : () -> Unit {
    override fun invoke() {
        when (selector) {
            0 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
