/*
 * Acts as a graphicsLayer block whose scaleX depends only on the stored layout direction.
 */
package app.profile

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.LayoutDirection

// Mirrors the layer horizontally in left-to-right layouts.
class LayoutDirectionStyle(
    private val index: Int,
    private val direction: LayoutDirection
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        // -1 mirrors the layer about its horizontal centre in Ltr layouts, while Rtl keeps the
        // normal scale of 1.
        scope.scaleX = if (direction == LayoutDirection.Ltr) {
            -1.0f
        } else {
            1.0f
        }
        return
    }
}
