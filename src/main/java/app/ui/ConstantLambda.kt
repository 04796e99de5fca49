package app.ui

class ConstantLambda(
    val kind: Int
) : () -> Any {

    // Kind 0 yields Unit; any other kind yields the shared kind-0 instance.
    override fun invoke(): Any {
        return when (kind) {
            0 -> Unit
            else -> returnsUnit
        }
    }

    companion object {
        val returnsUnit: ConstantLambda = ConstantLambda(kind = 0)
        /**
         * Invoking this returns the returnsUnit instance, not Unit.
         */
        val returnsInstance: ConstantLambda = ConstantLambda(kind = 1)
    }
}
