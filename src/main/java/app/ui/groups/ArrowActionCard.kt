/*
 * Builds the body of a card as a column-scoped composable lambda. The body is a full-size box that
 * reacts to clicks with no ripple or other indication and centers a forward arrow icon. The icon
 * takes the theme's icon tint and a layer transform made from the current language.
 */
package app.ui.groups

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ir.sarava.mynexpark.R
import layers.KeyedLayerBlock
import app.theme.ParkColors

/** Card content: a clickable area without indication that shows the forward arrow. */
fun arrowActionCardContent(
    onClick: () -> Unit,
    language: String,
    colors: ParkColors
): @Composable ColumnScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = h3.b_2.f
    ) {
        // The layer block depends on the language, so it is remembered per language.
        val layerBlock = remember(language) { KeyedLayerBlock(language, 15) }
        // The 20 dp arrow has a null content description, so accessibility services skip the image
        // and only the surrounding box handles the click. The layer block is cast to a
        // graphics-layer lambda so the icon's transform follows the language.
        Image(
            painter = painterResource(R.drawable.ic_arrow_forward),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .graphicsLayer(layerBlock as GraphicsLayerScope.() -> Unit),
            colorFilter = ColorFilter.tint(colors.iconTint)
        )
    }
}
