/*
 * Lays out the parking detail sheet's reserve and navigate actions as two equally wide buttons in
 * one full-width row, spaced by spacing and vertically centered. The reserve action is a filled
 * button that takes the highlight flag, and navigate is an outlined button with the location icon.
 * Both buttons share actionsEnabled, so one flag enables or disables the pair.
 */
package app.parking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.parkings.detailFilledButton
import ir.ralbeto.app.ui.features.parkings.detailOutlinedButton
import ir.ralbeto.app.ui.features.parkings.locationIconRes

@Composable
internal fun ParkingSheetDetailsContent(
    modifier: Modifier,
    spacing: Dp,
    reserveFirst: Boolean,
    buttonHeight: Dp,
    reserveLabel: String,
    reserveHighlighted: Boolean,
    actionsEnabled: Boolean,
    onReserve: () -> Unit,
    navigateLabel: String,
    navigateContentDescription: String,
    onNavigate: () -> Unit
) {
    // Each button gets weight(1f), so the width left after the single gap is split evenly whatever
    // the order; e.g. 360dp wide with spacing 8dp gives each button 176dp.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // ترتیب دو دکمه بسته به reserveFirst جابه‌جا می‌شود
        if (reserveFirst) {
            detailFilledButton(
                Modifier.weight(1f).height(buttonHeight),
                reserveLabel,
                reserveHighlighted,
                actionsEnabled,
                onReserve
            )
            detailOutlinedButton(
                Modifier.weight(1f).height(buttonHeight),
                navigateLabel,
                locationIconRes,
                navigateContentDescription,
                actionsEnabled,
                onNavigate
            )
        } else {
            // Both branches pass identical arguments and differ only in call order, so any change
            // to one button's arguments must be made in both branches.
            detailOutlinedButton(
                Modifier.weight(1f).height(buttonHeight),
                navigateLabel,
                locationIconRes,
                navigateContentDescription,
                actionsEnabled,
                onNavigate
            )
            detailFilledButton(
                Modifier.weight(1f).height(buttonHeight),
                reserveLabel,
                reserveHighlighted,
                actionsEnabled,
                onReserve
            )
        }
    }
}
