/*
 * Draws a loading placeholder for one list row: a circular icon, two stacked bars, and a trailing
 * bar at the end. Every size and gap is interpolated from the available width. The lambda must
 * therefore run inside a BoxWithConstraints, because it reads that scope's maxWidth.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Alignment
import ir.ralbeto.app.ui.components.RalbeToSkeletonBox as PlaceholderLine
import ir.ralbeto.app.ui.components.RalbeToSkeletonCircle as PlaceholderIcon

/**
 * Dp divided by Dp yields a plain Float, so each derived size is a float count of dp. Widths below
 * 320dp clamp to the 320dp sizes. At a maxWidth of 380dp, scale is 0.5, giving a 47dp icon, a 10dp
 * gap, a 12.5dp title bar, a 9.5dp subtitle bar, a 70dp minimum height and 10.5dp vertical
 * padding.
 */
val HomeLayoutContent: @Composable BoxWithConstraintsScope.() -> Unit = {
    // 0 at a width of 320dp, growing to 1 at 440dp and above
    val scale = ((maxWidth - 320.dp) / 120.dp).coerceIn(0.0f, 1.0f)
    val iconSize = 44.0f + scale * 6.0f
    val iconGap = 8.0f + scale * 4.0f
    val titleHeight = 12.0f + scale
    val subtitleHeight = scale + 9.0f
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = (64.0f + scale * 12.0f).dp)
            .padding(vertical = (9.0f + scale * 3.0f).dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PlaceholderIcon(Modifier.size(iconSize.dp))
        Spacer(Modifier.width(iconGap.dp))
        // With fill = true, the 0.6 and 0.4 weights split whatever width is left after the icon
        // and both spacers in a 60/40 ratio between this column and the trailing box.
        Column(
            modifier = Modifier.weight(0.6f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Both fractions apply to the column's weighted width, so the lower bar is always
            // shorter than the upper one.
            PlaceholderLine(Modifier.fillMaxWidth(0.7f).height(titleHeight.dp), RoundedCornerShape(7.dp))
            Spacer(Modifier.height(6.dp))
            PlaceholderLine(Modifier.fillMaxWidth(0.5f).height(subtitleHeight.dp), RoundedCornerShape(6.dp))
        }
        Spacer(Modifier.width(8.dp))
        // CenterEnd pushes the trailing bar against the row's end edge. propagateMinConstraints =
        // false lets that bar keep its own 70% width.
        Box(
            modifier = Modifier.weight(0.4f, true),
            contentAlignment = Alignment.CenterEnd,
            propagateMinConstraints = false
        ) {
            PlaceholderLine(Modifier.fillMaxWidth(0.7f).height(titleHeight.dp), RoundedCornerShape(7.dp))
        }
    }
}
