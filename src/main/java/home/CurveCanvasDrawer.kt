/*
 * Singleton draw callback that fills the canvas in the accent colour, with its bottom-left corner
 * cut away by a curve.
 */
package home

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.BrandColors

class CurveCanvasDrawer private constructor() :
    (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        val path = Path()
        path.moveTo(0f, 0f)
        path.lineTo(canvas.size.width, 0f)
        path.lineTo(canvas.size.width, canvas.size.height)
        path.lineTo(canvas.size.width * 0.45f, canvas.size.height)
        // On a 100x200 canvas the curve runs from (45,200) to (0,110), bending toward the corner
        // (0,200).
        path.quadraticBezierTo(
            0f,
            canvas.size.height,
            0f,
            canvas.size.height * 0.55f
        )
        path.close()
        canvas.drawPath(path, BrandColors.accentColor)
    }

    companion object {
        val INSTANCE: CurveCanvasDrawer = CurveCanvasDrawer()
    }
}
