/*
 * Draws a row of `count` pill-shaped page indicators, each 6dp high, whose width and colour
 * animate toward a weight between 0 and 1. When `selectedIndex` is null, only the `activeIndex`
 * pill has full weight. Otherwise `fraction` moves weight from the active pill to the selected
 * one. Tapping a pill reports its index through `onIndicatorClick`, with no ripple.
 */
package app.cars.ui2

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.draw.clip

class CarsIndicatorLambda(
    val modifier: Modifier,
    val count: Int,
    val selectedIndex: Int?,
    val activeIndex: Int,
    val fraction: Float,
    val activeColor: Color,
    val inactiveColor: Color,
    val onIndicatorClick: (Int) -> Unit
) {
    @Composable
    operator fun invoke() = Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(count) { index ->
            // While a page change is in progress the weight moves from the active to the selected indicator.
            val target = when {
                selectedIndex == null && index == activeIndex -> 1f
                selectedIndex == null -> 0f
                // With `fraction` 0.3 the active pill gets 0.7 and the selected pill gets 0.3. If
                // `selectedIndex` equals `activeIndex`, this branch wins, so that pill shrinks as
                // `fraction` grows.
                index == activeIndex -> (1f - fraction).coerceIn(0f, 1f)
                index == selectedIndex -> fraction.coerceIn(0f, 1f)
                else -> 0f
            }
            // The colour changes only once the weight passes 0.5. At `fraction` 0.5 both pills
            // weigh 0.5, so neither takes `activeColor`.
            val active = target > .5f
            // Width runs from 6dp at weight 0 to 18dp at weight 1; for example, weight 0.7 gives
            // 14.4dp. Each index gets its own label so the animations can be told apart in
            // animation inspection.
            val width by animateDpAsState(
                targetValue = (6f + 12f * target).dp,
                animationSpec = tween(150),
                label = "cars_indicator_width_$index"
            )
            val lineColor by animateColorAsState(
                targetValue = if (active) activeColor else inactiveColor,
                animationSpec = tween(150),
                label = "cars_indicator_color_$index"
            )
            // Remembered per index, so each clickable keeps one interaction source across
            // recompositions. Setting `indication` to null removes the press ripple.
            val clickInteraction = remember { MutableInteractionSource() }
            Box(
                modifier = Modifier
                    .width(width)
                    .height(6.dp)
                    .clip(CircleShape)
                    .background(lineColor)
                    .clickable(
                        interactionSource = clickInteraction,
                        indication = null
                    ) { onIndicatorClick(index) }
            )
        }
    }
}
