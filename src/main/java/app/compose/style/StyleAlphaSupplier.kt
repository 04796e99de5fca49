package app.compose.style

/**
 * Returns the alpha of [style] when [mode] is 0, otherwise the style itself.
 */
class StyleAlphaSupplier(val style: ForegroundStyle, val mode: Int) :
    kotlin.jvm.internal.Lambda<Any?>(0),
    () -> Any? {
    /**
     * Mode 0 returns the Float alpha. Any other mode returns the style object.
     */
    override fun invoke(): Any? {
        return when (mode) {
            0 -> style.getAlpha()
            else -> style
        }
    }
}
