/*
 * Draws the header row of a parking detail sheet: a left column with an auto-fitting title and an
 * address line, and a round tap target on the right showing the favorite icon. The
 * compactParkingPanels flag shrinks text sizes and gaps throughout. The icon is swapped with an
 * animated transition whenever details.isFavorite changes. Its size, scale and tint are passed
 * through from the caller, the last two as State objects, so the caller drives those values.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.parkings.autoFitOneLineText
import ir.ralbeto.app.ui.features.parkings.directionOf
import ir.ralbeto.app.ui.features.parkings.parkingDetailAddress
import ir.ralbeto.app.ui.features.parkings.textPrimary

private class DetailSheetContent(private val compactParkingPanels: Boolean, private val iconSize: Dp, private val onClick: () -> Unit, private val details: ParkingDetails, private val title: String, private val fallbackText: String, private val favoriteIconSize: Dp, private val favoriteScale: State<Float>, private val favoriteTint: State<Color>) {
    @Composable
    operator fun invoke() {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column only the width left after the spacer and icon box,
            // so the icon keeps its size.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
                // The text comes from details.title, but its direction is taken from the title
                // parameter; the size fits between 11 and 15 in compact mode, or 11 and 17
                // otherwise.
                autoFitOneLineText(text = details.title, modifier = Modifier.fillMaxWidth(), color = textPrimary, maxSize = if (compactParkingPanels) 15 else 17, minSize = 11, weight = u4.b0_2.S, fallbackHeight = if (compactParkingPanels) 19 else 22, textDirection = directionOf(title))
                Spacer(modifier = Modifier.height((if (compactParkingPanels) 3 else 4).dp))
                // Prefer the address, then the subtitle, then the fallback text.
                val address = details.address.takeIf { it.isNullOrBlank() == false } ?: details.subtitle.takeIf { it.isNullOrBlank() == false } ?: fallbackText
                // A blank value counts as missing, so an address of "  " falls through to the
                // subtitle; fallbackText is used as given.
                parkingDetailAddress(address = address, title = title, compactParkingPanels = compactParkingPanels)
            }
            Spacer(modifier = Modifier.width((if (compactParkingPanels) 8 else 10).dp))
            // Remembered so the same source survives recomposition; with indication = null the tap
            // draws no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Box(modifier = Modifier.size(iconSize).clip(CircleShape).clickable(interactionSource = interactionSource, indication = null, onClick = onClick), contentAlignment = Alignment.Center) {
                // Only a change in details.isFavorite starts a transition, and the label names
                // this animation in tooling.
                AnimatedContent(targetState = details.isFavorite, transitionSpec = ChipTransitionSpec.CASE_2, label = "parking_detail_favorite_icon") { with(FavoriteIconContent(favoriteIconSize, favoriteScale, favoriteTint)) { invoke(it) } }
            }
        }
    }
}
