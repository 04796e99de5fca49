/*
 * Draws a 15 dp chevron icon in the given tint, with no content description, and mirrors it or not
 * depending on the layout direction the caller passes in.
 */
package app.privacy

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import ir.sarava.mynexpark.R

@Composable
fun BackIcon(tint: Color, layoutDirection: LayoutDirection) {
    Icon(
        painter = painterResource(R.drawable.ic_chevron_left_small),
        contentDescription = null,
        tint = tint,
        modifier = Modifier
            .size(15.dp)
            // Mirrors the chevron to follow the layout direction
            .graphicsLayer {
                // In left-to-right layouts, a scaleX of -1 flips the drawable horizontally about
                // its center; in right-to-left layouts it is drawn as the resource is.
                scaleX = if (layoutDirection == LayoutDirection.Ltr) -1f else 1f
            }
    )
}
