/*
 * Serves as a single function object for many unrelated call sites. Each invocation reads the
 * State's current value and applies it to the argument according to the stored index. Most cases
 * cast the argument to GraphicsLayerScope and copy the value into alpha, scale, rotation or
 * translation. Others build an IntOffset, map a DTO, draw a line, fill a lazy list, or forward the
 * argument to a function held in the State. Only cases 0, 6, 10 and 20 return a result; all others
 * return Unit. A wrong argument or State type for the chosen case fails with ClassCastException.
 */
package app.ui.lambdas

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.a
import androidx.compose.material.b
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import ir.ralbeto.app.screens.search.`CarTrafficScreenKt$CarTrafficScreen$1$1$2$2$2$1$invoke$$inlined$items$default$4`
import app.ui.screens.ItemKeyProvider
import mappers.toMembership
import app.ui.shared.AboutSectionItemLambda
import app.ui.shared.ContactSectionItemLambda
import app.ui.shared.SocialMediaSectionItemLambda
import app.ui.shared.StorySectionItemLambda
import app.carsearch.ui.CarTrafficUiState
import kotlin.math.roundToInt

// Several small lambda bodies sharing one class; caseIndex selects the body.
class GraphicsLayerLambda(
    val animatedValue: State<*>,
    val caseIndex: Int,
) : (Any?) -> Any? {
    /**
     * The State is read on every call rather than at construction, so each call sees its current
     * value; Number casts accept both Int and Float values.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Rounds to whole pixels for a vertical-only offset; for example, 12.6 becomes
                // IntOffset(0, 13).
                val offsetY = (animatedValue.value as Number).toFloat().roundToInt()
                return IntOffset(0, offsetY)
            }

            1 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            2 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
                // Maps the value onto a scale of 0.94 plus 0.06 times the value: 0 gives 0.94, 0.5
                // gives 0.97 and 1 gives 1.0.
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat() * 0.06f + 0.94f
                graphicsLayerScope.scaleY = (animatedValue.value as Number).toFloat() * 0.06f + 0.94f
            }

            3 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.rotationZ = (animatedValue.value as Number).toFloat()
            }

            4 -> {
                // The State holds a callback taking an Offset; its result is discarded and this
                // case returns Unit.
                val offset = p1 as Offset
                (animatedValue.value as (Offset) -> Any?).invoke(offset)
            }

            5 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat()
                graphicsLayerScope.scaleY = (animatedValue.value as Number).toFloat()
            }

            6 -> {
                val dto = p1 as UserGroupDto
                // The State's String is passed as toMembership's second argument, and the mapped
                // result is returned.
                return toMembership(dto, animatedValue.value as String)
            }

            7 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            8 -> {
                val drawScope = p1 as DrawScope
                val trackColor = animatedValue.value as Color
                // a and b are converted to pixels with the draw scope's density. The line runs
                // along the vertical center and is inset by half the stroke width at each end, so
                // the round caps stay within trackWidth. For example, trackWidth 100 px and stroke
                // 8 px give a line from x=4 to x=96.
                val trackWidth = with(drawScope) { a.toPx() }
                val strokeWidth = with(drawScope) { b.toPx() }
                val strokeRadius = strokeWidth / 2
                val start = Offset(strokeRadius, drawScope.center.y)
                val end = Offset(trackWidth - strokeRadius, drawScope.center.y)
                drawScope.drawLine(trackColor, start, end, strokeWidth, StrokeCap.Round)
            }

            9 -> {
                val lazyColumnScope = p1 as LazyListScope
                // Adds four items in this fixed order, each built from the same State.
                lazyColumnScope.item(content = AboutSectionItemLambda(animatedValue))
                lazyColumnScope.item(content = StorySectionItemLambda(animatedValue))
                lazyColumnScope.item(content = ContactSectionItemLambda(animatedValue))
                lazyColumnScope.item(content = SocialMediaSectionItemLambda(animatedValue))
            }

            10 -> {
                // Forwards the argument unchanged to the function held in the State and returns
                // its result, whatever its type.
                return (animatedValue.value as (Any?) -> Any?).invoke(p1)
            }

            11 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            12 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                // translationY is in pixels, so a value of 50 moves the layer down by 4 px.
                graphicsLayerScope.translationY = (animatedValue.value as Number).toFloat() * 0.08f
            }

            13 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat()
                graphicsLayerScope.scaleY = (animatedValue.value as Number).toFloat()
            }

            14 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.translationY = (animatedValue.value as Number).toFloat()
            }

            15 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.translationY = (animatedValue.value as Number).toFloat()
            }

            16 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.rotationZ = (animatedValue.value as Number).toFloat()
            }

            17 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
                // Same pattern as case 2 with a narrower range: 0 gives a scale of 0.985 and 1
                // gives 1.0.
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat() * 0.015f + 0.985f
                graphicsLayerScope.scaleY = (animatedValue.value as Number).toFloat() * 0.015f + 0.985f
            }

            18 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.rotationZ = (animatedValue.value as Number).toFloat()
            }

            19 -> {
                // The argument may be any Number; it is converted to Float before the callback,
                // and the callback's result is discarded.
                val progress = (p1 as Number).toFloat()
                (animatedValue.value as (Float) -> Any?).invoke(progress)
            }

            20 -> {
                val progress = (p1 as Number).toFloat()
                // Like case 19, but the callback's result is returned and must be a Float or the
                // cast fails.
                return (animatedValue.value as (Float) -> Any?).invoke(progress) as Float
            }

            21 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            22 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            23 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            24 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
                // Only the horizontal scale follows the value here, together with alpha.
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat()
            }

            25 -> {
                val lazyColumnScope = p1 as LazyListScope
                // The one entries list sizes the lazy list and is also passed to both the
                // content-type provider and the item content, keeping the count and the content in
                // step.
                val entries = (animatedValue.value as CarTrafficUiState).entries
                val size = entries.size
                val contentType = ItemKeyProvider(1, entries)
                val itemContent =
                    `CarTrafficScreenKt$CarTrafficScreen$1$1$2$2$2$1$invoke$$inlined$items$default$4`(
                        entries,
                        animatedValue,
                    )
                // A null key makes items identified by position, so reordering entries reuses item
                // state by index.
                lazyColumnScope.items(
                    size,
                    null,
                    contentType,
                    itemContent,
                )
            }

            26 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat()
                graphicsLayerScope.scaleY = (animatedValue.value as Number).toFloat()
            }

            27 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.scaleX = (animatedValue.value as Number).toFloat()
                graphicsLayerScope.scaleY = (animatedValue.value as Number).toFloat()
            }

            28 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }

            else -> {
                // Any index outside 0 to 28, negative values included, falls back to setting
                // alpha, the same as cases 1, 7 and 11.
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.alpha = (animatedValue.value as Number).toFloat()
            }
        }
        return Unit
    }
}
