/*
 * Runs one of three unrelated callbacks, chosen by mode. Mode 0 fills the draw area with four
 * colors whose alphas depend on dark. Mode 1 moves and scales a pull-to-refresh indicator's
 * graphics layer. Any other mode works on an n4.y receiver. state is cast differently in each
 * mode, so the mode and the state type must agree.
 */
package app.cars.ui2

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import kotlin.jvm.internal.Lambda
import app.ui2.vh
import app.ui2.zh_2

class CarsCanvasDrawLambda(
    val dark: Boolean,
    val state: Any,
    val mode: Int,
) : Lambda<Unit>(1), Function1<Any, Unit> {

    /**
     * The argument order is swapped here: the scale flag lands in dark, so in mode 1 dark decides
     * whether the indicator scales.
     */
    constructor(refreshState: PullRefreshState, scale: Boolean) : this(scale, refreshState, 1)

    override fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                val drawScope = scope as DrawScope
                val goldLine = 0.12f
                val base = Color.b
                // Dark gives alphas of 0.58, 0.3 and 0.12 for the first three colors, and light
                // gives 0.25, 0.12 and 0.05. The fourth color is added unchanged.
                val bright = if (dark) 0.58f else 0.25f
                val mid = if (dark) 0.3f else 0.12f
                val dim = if (dark) goldLine else 0.05f
                val colors = listOf(
                    base.copy(alpha = bright),
                    base.copy(alpha = mid),
                    base.copy(alpha = dim),
                    Color.i,
                )
                drawScope.h(o3.r1_2(colors), DrawScope.Q(drawScope.size, Offset.Zero), Fill)
            }
            1 -> {
                val layer = scope as GraphicsLayerScope
                val refreshState = state as PullRefreshState
                // Slide the indicator down with the pull distance.
                layer.translationY = refreshState.position - layer.size.height
                if (dark && !refreshState.refreshing) {
                    // Position 30 with threshold 60 feeds 0.5 into the easing. Clamping caps pulls
                    // past the threshold at full size. While refreshing, scale is not set here.
                    val scaleFraction = LinearOutSlowInEasing
                        .transform(refreshState.position / refreshState.threshold)
                        .coerceIn(0.0f, 1.0f)
                    layer.scaleX = scaleFraction
                    layer.scaleY = scaleFraction
                }
            }
            else -> {
                val semantics = scope as n4.y
                if (!dark) {
                    n4.w_2.e(semantics)
                }
                n4.w_2.o(semantics, vh(state as zh_2, 0))
            }
        }
    }
}
