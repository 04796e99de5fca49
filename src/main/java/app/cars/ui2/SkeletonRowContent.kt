/*
 * Draws a loading placeholder row of two rounded shimmer blocks side by side, 10dp apart, each
 * filling the row's height.
 */
package app.cars.ui2

import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.cars.components.CarsSkeleton

class SkeletonRowContent(
    val modifier: Modifier,
    val shimmerBrush: Brush,
) {
    @Composable
    fun invoke() {
        Row(
            modifier,
            Arrangement.spacedBy(10.dp),
            Alignment.Top
        ) {
            // Weights 0.72 and 1 split the width that remains after the 10dp gap. A 192dp row
            // leaves 182dp, giving about 76dp to the first block and about 106dp to the second.
            CarsSkeleton(shimmerBrush, RoundedCornerShape(14.dp), Modifier.weight(0.72f).fillMaxHeight())
            CarsSkeleton(shimmerBrush, RoundedCornerShape(14.dp), Modifier.weight(1f).fillMaxHeight())
        }
    }
}
