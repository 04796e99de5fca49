/*
 * Callable taking two doubles that does nothing; two shared instances differ only by index.
 */
package app.parking.ui

class NoOpDoubleLambda(val index: Int) : (Double, Double) -> Unit {
    override fun invoke(p1: Double, p2: Double) = Unit
    companion object {
        val noOpDoubleA = NoOpDoubleLambda(0)
        val noOpDoubleB = NoOpDoubleLambda(1)
    }
}
