/*
 * Splits the available width between two action panels using a collapse fraction, which is
 * maxHeight clamped to 0..1. At 0 the first panel takes 42% of the width, but at least 146 dp and
 * never more than the full width, followed by a 10 dp gap, and the second panel gets the rest. As
 * collapse rises, the gap shrinks, the first panel widens and the second narrows and fades, until
 * at 1 the first panel fills the row.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.OperationsAction
import ir.ralbeto.app.ui.features.cars.TrafficAction

class CarsHeroContent(
    private val maxHeight: Float,
    private val title: String,
    private val onFirstAction: Function0<Unit>,
    private val onSecondAction: Function0<Unit>
) {
    @Composable
    operator fun invoke(maxW: BoxWithConstraintsScope) {
        val collapse = maxHeight.coerceIn(0f, 1f)

        val openingSharedWidth = (10 * (1f - collapse))
        val flexMin = 146f
        val maxW2 = maxW.maxWidth.value

        val maxW3 = maxW2 * 0.42f
        var value = maxW3
        if (value < flexMin) value = flexMin
        val clamped = if (value > maxW.maxWidth.value) maxW.maxWidth.value else value

        val flexGap = openingSharedWidth
        val minFlexWidth = clamped

        // The first panel grows from its minimum width to the full width as collapse reaches 1.
        val flexWidth = minFlexWidth + (maxW.maxWidth.value - minFlexWidth) * collapse

        val maxFlexWidth = maxW.maxWidth.value - flexWidth - flexGap
        // On a 360 dp row at collapse 0.5, the first panel is 151.2 + 208.8 × 0.5 = 255.6 dp, the
        // gap is 5 dp and this space is 99.4 dp. It is clamped to 0 when the first panel and gap
        // are wider than the row, as on a 140 dp row at collapse 0.
        val availableFlexSpace = if (maxFlexWidth < 0) 0f else maxFlexWidth

        Row(
            horizontalArrangement = Arrangement.spacedBy(openingSharedWidth.dp)
        ) {
            OperationsAction(title, collapse, onFirstAction, Modifier.width(flexWidth.dp).fillMaxHeight())

            Box(
                modifier = Modifier
                    .width(availableFlexSpace.dp)
                    .fillMaxHeight()
                    .graphicsLayer { alpha = 1f - collapse }
            ) {
                TrafficAction(title, collapse, onSecondAction, Modifier.fillMaxSize())
            }
        }
    }
}
