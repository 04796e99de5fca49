/*
 * Float supplier returning the same fixed value on each call.
 */
package app.splash

private class FloatProvider(private val value: Float) : () -> Float {
    override fun invoke(): Float = value
}
