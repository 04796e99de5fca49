/*
 * Supplies, as a function object, the drawing step for content that may need to appear as a white
 * silhouette.
 */
package app.ui.cards

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

// Draws the content, then tints it when both flags are set.
internal class ContentDrawer(private val variant: Int, private val tinted: Boolean, private val tintEnabled: Boolean) : (ContentDrawScope) -> Unit {
    public override fun invoke(scope: ContentDrawScope) {
        when (variant) {
            0 -> {
                scope.drawContent()
                if (tinted) {
                    if (tintEnabled) {
                        val color = Color.White
                        // SrcIn keeps the destination's alpha and takes the source color, so
                        // opaque pixels turn white and transparent ones stay clear, and an icon of
                        // any color becomes a white shape.
                        scope.drawRect(color = color, blendMode = BlendMode.SrcIn)
                    }
                }
            }
            else -> {
                scope.drawContent()
                if (tinted) {
                    if (tintEnabled) {
                        val color = Color.White
                        scope.drawRect(color = color, blendMode = BlendMode.SrcIn)
                    }
                }
            }
        }
    }
}
