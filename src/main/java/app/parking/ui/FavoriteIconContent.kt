/*
 * Draws the favorite icon as AnimatedContent content: the Boolean target state picks the active or
 * inactive drawable, the icon is tinted from tintState, and it is scaled by the float held in
 * onFavoriteClick. Because invoke extends AnimatedContentScope, it can only be called from inside
 * that scope.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import ir.sarava.mynexpark.R

class FavoriteIconContent(
    val iconSize: Dp,
    val onFavoriteClick: State<Float>,
    val tintState: State<Color>,
) {
    @Composable
    operator fun AnimatedContentScope.invoke(isFavorite: Boolean) {
        val favoriteResource =
            if (isFavorite) {
                R.drawable.ic_parking_favorite_filled_active
            } else {
                R.drawable.ic_parking_favorite_filled
            }
        // Keyed on the State object, so the lambda is built once per State; reading value inside
        // the layer block lets a scale change, such as 1.2 for 120%, reach the layer without
        // recomposing.
        val favoriteEffect: GraphicsLayerScope.() -> Unit =
            remember(onFavoriteClick) {
                {
                    scaleX = onFavoriteClick.value
                    scaleY = onFavoriteClick.value
                }
            }
        Image(
            painter = painterResource(favoriteResource),
            contentDescription = null,
            modifier =
                Modifier
                    .size(iconSize)
                    .graphicsLayer(
                        favoriteEffect,
                    ),
            colorFilter = ColorFilter.tint(tintState.value),
        )
    }
}
