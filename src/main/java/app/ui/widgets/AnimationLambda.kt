/*
 * Applies one saved float, progress, to a single argument in a way chosen by an integer kind. Most
 * kinds write alpha, scale, translation or rotation into a graphics layer; others build
 * constraints, an offset, keyframe entries or inspector info. Each branch casts the argument to
 * the type its kind expects, so a mismatch throws ClassCastException.
 */
package app.ui.widgets

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.offset
import app.ui.drawer.AnimationBuilder
import app.ui.drawer.AnimationState
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt

/**
 * Single-argument lambda whose body is chosen by [animationType]; most kinds
 * apply [progress] to a graphics layer.
 */
class AnimationLambda(
    val animationType: Int,
    val progress: Float,
) : Lambda<Any?>(1), Function1<Any, Any?> {
    /**
     * Any kind outside 0 to 23 falls to the last branch and rotates the layer, the same as kind 6.
     */
    override fun invoke(p1: Any): Any? = when (animationType) {
        // Drops both minimums, then offsets the constraints vertically by minus the rounded
        // progress; progress 12.6 gives an offset of -13.
        0 -> (p1 as Constraints).copy(minWidth = 0, minHeight = 0).offset(vertical = -progress.roundToInt())
        1 -> {
            // Keys progress to TextRangeUtils.Closed and 0 to TextRangeUtils.Open; kinds 18 and 19
            // do the same with AnimationState.
            val builder = p1 as KeyframeBuilder
            builder.at(TextRangeUtils.Closed, progress)
            builder.at(TextRangeUtils.Open, 0f)
        }
        2 -> {
            val builder = p1 as KeyframeBuilder
            // Kind 2 is the reverse: the false key gets 0 and the true key gets progress.
            builder.at(false, 0f)
            builder.at(true, progress)
        }
        // Returns the shifted value only if it reaches the threshold, else null; with progress
        // 0.3, input 1.0 gives 0.5 and input 0.6 gives null.
        3 -> ((p1 as Number).toFloat() - 0.5f).takeIf { it >= progress }
        4 -> ((p1 as Number).toFloat() - 0.25f).takeIf { it >= progress }
        5 -> {
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            // Fades out as progress rises; at 0.5, alpha is 0.5 and scaleX is 0.98, and only the
            // horizontal axis narrows.
            val fade = 1f - progress
            scope.alpha = fade
            scope.scaleX = fade * 0.04f + 0.96f
        }
        6 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).rotationZ = progress }
        7 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = progress }
        8 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = progress }
        9 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = progress }
        10 -> {
            // Enters from below: progress 0 gives alpha 0, scale 0.94 and a 14 px downward shift,
            // while progress 1 gives full alpha, scale 1 and no shift.
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            scope.alpha = progress
            scope.scaleX = 0.94f + progress * 0.06f
            scope.scaleY = 0.94f + progress * 0.06f
            scope.translationY = (1f - progress) * 14f
        }
        11 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = progress }
        12 -> {
            // Mirrors kind 13 as an exit: at progress 1 the layer is invisible, 7 px up and scaled
            // to 0.985.
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            scope.alpha = 1f - progress
            scope.translationY = -7f * progress
            scope.scaleX = 1f - progress * 0.015f
            scope.scaleY = 1f - progress * 0.015f
        }
        13 -> {
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            scope.alpha = progress
            scope.translationY = (1f - progress) * 7f
            scope.scaleX = 0.985f + progress * 0.015f
            scope.scaleY = 0.985f + progress * 0.015f
        }
        14 -> {
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            scope.alpha = 1f - progress
            scope.translationY = -7f * progress
        }
        15 -> {
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            scope.alpha = progress
            scope.translationY = (1f - progress) * 7f
        }
        // Alpha tops out at 0.72 when progress reaches 1.
        16 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = 0.72f * progress }
        17 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).alpha = progress }
        18 -> {
            val builder = p1 as AnimationBuilder
            builder.at(AnimationState.Closed, progress)
            builder.at(AnimationState.Open, 0f)
        }
        19 -> {
            val builder = p1 as AnimationBuilder
            builder.at(AnimationState.Closed, progress)
            builder.at(AnimationState.Open, 0f)
        }
        // Horizontal offset only; the input is ignored.
        20 -> IntOffset(progress.roundToInt(), 0)
        21 -> {
            val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
            scope.scaleX = progress
            scope.scaleY = progress
        }
        22 -> {
            val state = p1 as InspectorInfo
            // Records the value for inspection under the name padding, with progress read as dp.
            state.name = "padding"
            state.value = Dp(progress)
        }
        23 -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).translationY = progress }
        else -> { (p1 as androidx.compose.ui.graphics.GraphicsLayerScope).rotationZ = progress } // rotationZ
    }
}
