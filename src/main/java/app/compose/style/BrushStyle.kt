/*
 * Foreground style that paints with a shader brush at a given alpha, with equality and hashing
 * based on both values.
 */
package app.compose.style

import app.compose.graphics.ColorValue
import app.compose.graphics.FillBrush
import app.compose.graphics.ShaderFillBrush

class BrushStyle(
    private val brush: ShaderFillBrush,
    private val alpha: Float,
) : ForegroundStyle {
    /**
     * There is no solid color; drawing uses brush() instead.
     */
    override fun color(): Long = ColorValue.Unspecified

    override fun brush(): FillBrush = brush

    override fun getAlpha(): Float = alpha

    override fun hashCode(): Int {
        var result = brush.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this ===
            other
        ) {
            return true
        }
        if (other !is BrushStyle) {
            return false
        }

        if (brush != other.brush) return false
        // Float.compareTo treats NaN as equal to itself and tells 0.0 apart from -0.0, which
        // matches Float.hashCode.
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun toString(): String = "BrushStyle(value=$brush, alpha=$alpha)"
}
