/*
 * Draws a circular tap area without a ripple that fills its parent and animates between icons
 * whenever iconRes changes. Each icon is drawn by FavoriteIconContent2 with the selection flag and
 * palette given here. Because invoke extends ColumnScope, it can only be called from inside a
 * Column.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.theme.ParkColors

private class MapOverlayCard(private val onClick: () -> Unit, private val iconRes: Int, private val isSelected: Boolean, private val iconSpec: ParkColors) {
    @Composable
    operator fun ColumnScope.invoke() {
        val interactionSource = remember { MutableInteractionSource() }
        Box(modifier = Modifier.fillMaxSize().clip(CircleShape).clickable(interactionSource = interactionSource, indication = null, onClick = onClick), contentAlignment = Alignment.Center) {
            // The transition passes in the target resource id as it, so each animated child draws
            // its own icon.
            AnimatedContent(targetState = iconRes, transitionSpec = ChipTransitionSpec.CASE_6, label = "map_overlay_icon_transition") { with(FavoriteIconContent2(isSelected, iconSpec)) { Content(it) } }
        }
    }
}
