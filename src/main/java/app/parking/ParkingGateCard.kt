/*
 * Wraps the gate dialog body in a rounded card that is 90% of the available width and takes its
 * container colour from the palette. Every argument passes through to ParkingGateCardContent
 * unchanged.
 */
package app.parking

import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.cards.PermissionGateReason
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors as ParkingColors

@Composable
internal fun ParkingGateCard(
    details: ParkingColors,
    model: ParkingGateDialogModel,
    state: PermissionGateReason,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The 12dp padding comes after the width fraction and height wrap, so the card surface is
    // drawn inside it, 24dp narrower than 90% of the width.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.90f)
            .wrapContentHeight()
            .padding(12.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = details.card),
        content = {
            ParkingGateCardContent(
                model = model,
                details = details,
                state = state,
                isLoading = isLoading,
                onConfirm = onConfirm,
                onDismiss = onDismiss
            )
        }
    )
}
