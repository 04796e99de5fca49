/*
 * Zero-argument callbacks chosen by kind: kind 3 returns true, and every other kind, including
 * unlisted ones, returns Unit.
 */
package app.navigation

class NoOpLambda(
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> true
            else -> Unit
        }
    }

    companion object {
        val NO_OP = NoOpLambda(0)
        val NO_OP_1 = NoOpLambda(1)
        val NO_OP_2 = NoOpLambda(2)
        val ALWAYS_TRUE = NoOpLambda(3)
        val NO_OP_4 = NoOpLambda(4)
    }
}
