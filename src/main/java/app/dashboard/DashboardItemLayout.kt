/*
 * A single callable serves two roles, chosen by kind. Kind 0 transforms a graphics layer from the
 * four floats. Any other kind labels inspector info as padding, with the four values in dp.
 */
package app.dashboard

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.util.lerp

class DashboardItemLayout(
    private val start: Float,
    private val top: Float,
    private val end: Float,
    private val bottom: Float,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(target: Any?) {
        when (kind) {
            0 -> {
                // The target's type must match kind, because a mismatched cast throws
                // ClassCastException.
                val layer = target as GraphicsLayerScope
                layer.translationX = start
                // lerp(0, top, end) equals top times end, and the negation moves the layer upward:
                // top 40 at end 0.5 lifts it by 20.
                layer.translationY = -lerp(0f, top, end)
                // Tilt follows the horizontal offset relative to the width.
                layer.rotationZ = start / bottom * 6f
                // Shrinks the layer by at most 0.8 percent as end reaches 1.
                layer.scaleX = lerp(1f, 0.992f, end)
                layer.scaleY = lerp(1f, 0.992f, end)
            }
            else -> {
                val info = target as InspectorInfo
                info.name = "padding"
                val properties = info.properties
                properties["start"] = Dp(start)
                properties["top"] = Dp(top)
                properties["end"] = Dp(end)
                properties["bottom"] = Dp(bottom)
            }
        }
    }
}
