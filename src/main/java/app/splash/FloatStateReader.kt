/*
 * Float supplier reading the Compose state's current value on each call.
 */
package app.splash

private class FloatStateReader(
    private val state: androidx.compose.runtime.State<Float>
) : () -> Float {
    override fun invoke(): Float = state.value
}
