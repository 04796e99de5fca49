/*
 * Places the permission-gate card inside DirectionalContent using the given direction string,
 * reordering the arguments for CardWrapper and passing them through untouched.
 */
package app.ui.cards

import androidx.compose.runtime.Composable
import app.theme.ParkColors
import ir.ralbeto.app.util.DirectionalContent

@Composable
internal fun DirectionalScreen(direction: String, colors: ParkColors, model: PermissionGateDialogModel, reason: PermissionGateReason, isActive: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    DirectionalContent(direction) {
        CardWrapper(onDismiss, onConfirm, model, reason, colors, isActive)
    }
}
