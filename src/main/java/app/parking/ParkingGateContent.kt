/*
 * Wraps the gate card in DirectionalContent, passing title to it, and forwards every other
 * argument by name to ParkingGateCard unchanged.
 */
package app.parking

import androidx.compose.runtime.Composable
import app.ui.cards.PermissionGateReason
import app.theme.ParkColors as ParkingColors
import ir.ralbeto.app.util.DirectionalContent

@Composable
internal fun ParkingGateContent(
    title: String,
    details: ParkingColors,
    model: ParkingGateDialogModel,
    state: PermissionGateReason,
    isLoading: Boolean,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    // The title goes only to DirectionalContent; the card shows model.title instead.
    DirectionalContent(title) {
        ParkingGateCard(
            details = details,
            state = state,
            model = model,
            isLoading = isLoading,
            onConfirm = onConfirm,
            onDismiss = onDismiss
        )
    }
}
