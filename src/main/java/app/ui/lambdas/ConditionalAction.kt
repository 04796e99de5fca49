package app.ui.lambdas

// Runs the action only when the condition matches what the variant expects
class ConditionalAction(
    private val condition: Boolean,
    private val action: () -> Unit,
    private val variant: Int
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // Variants 0–4 and 7 run the action on false; any other variant runs it on true.
            0, 1, 2, 3, 4, 7 -> if (!condition) action()
            else -> if (condition) action()
        }
    }
}
