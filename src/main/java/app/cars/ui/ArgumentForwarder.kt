package app.cars.ui

class ArgumentForwarder(
    val callback: Function3<Any, Any?, Any, Unit>,
    val firstArg: Int,
    val secondArg: Int,
    val kind: Int       // 0: argument goes last, 1: first value of a month pair goes in the middle, other: argument goes first
) : Function1<Any?, Unit> {
    /**
     * p1 must be an Int for kind 0 and other kinds, or a Pair for kind 1; otherwise the cast
     * throws.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> callback(firstArg, secondArg, p1 as Int)
            1 -> callback(firstArg, (p1 as Pair<*, *>).first, secondArg)
            else -> callback(p1 as Int, firstArg, secondArg)
        }
    }
}
