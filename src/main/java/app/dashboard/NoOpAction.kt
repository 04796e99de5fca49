/*
 * Supplies four shared no-argument callbacks that do nothing when called. The index only tells the
 * instances apart, and any index gives the same result.
 */
package app.dashboard

internal class NoOpAction(private val index: Int) : () -> Unit {
    override fun invoke() {
        // Every variant does nothing.
        when (index) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            else -> Unit
        }
    }

    internal companion object {
        val NoOp0 = NoOpAction(0)
        val NoOp1 = NoOpAction(1)
        val NoOp2 = NoOpAction(2)
        val NoOp3 = NoOpAction(3)
    }
}
