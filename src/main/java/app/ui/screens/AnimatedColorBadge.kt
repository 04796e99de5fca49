/*
 * Draws an 8 dp circle filled with the constructor's color, followed by 8 dp of empty space, in a
 * row aligned to the start edge and centred vertically.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Holds only the fill color, so one instance draws the same dot each time it is invoked.
 */
class AnimatedColorBadge(private val color: Color) {
    @Composable
    public operator fun invoke(animatedScope: AnimatedVisibilityScope) {
        Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
        ) {
            // Padding comes before size, so the box is 15 dp tall with the circle in its lower 8
            // dp. Clip and background come after size, so only the 8 dp circle is painted.
            Box(
                    modifier =
                            Modifier.padding(top = 7.dp)
                                    .size(8.dp)
                                    .clip(CircleShape)
                                    .background(color)
            )
            // Keeps an 8 dp gap between the dot and whatever follows the badge.
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}
