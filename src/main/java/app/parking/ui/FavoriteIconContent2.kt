/*
 * Draws one 20 dp icon inside an animated content transition, tinted with the palette's primary
 * icon color and transformed by a graphics layer block chosen from the favorite flag.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.lambdas.CardMotionLambda
import app.theme.ParkColors

internal class FavoriteIconContent2(private val isFavorite: Boolean, private val iconSource: ParkColors) {
    @Composable
    fun AnimatedContentScope.Content(iconRes: Int) {
        // The layer block is remembered per isFavorite value, so a new one is built only when that
        // flag changes.
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp).graphicsLayer(block = androidx.compose.runtime.remember(isFavorite) { CardMotionLambda(isFavorite, 7) }), colorFilter = ColorFilter.tint(iconSource.iconPrimary))
    }
}
