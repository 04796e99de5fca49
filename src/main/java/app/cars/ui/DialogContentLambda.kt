/*
 * Calls one of two dialogs with the same captured label, visibility and confirm and dismiss
 * callbacks: kind 0 picks DeleteVehicleDialog and any other kind picks ConfirmCashDialog.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.screens.wallet.ConfirmCashDialog
import ir.ralbeto.app.ui.features.cars.DeleteVehicleDialog

class DialogContentLambda(
    val label: String,
    val isVisible: Boolean,
    val onConfirm: () -> Unit,
    val onDismiss: () -> Unit,
    val changed: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Both branches pass on the flags stored at construction, not the changed argument,
            // with the lowest bit set.
            0 -> DeleteVehicleDialog(
                label,
                isVisible,
                onConfirm,
                onDismiss,
                composer,
                updateChangedFlags(this.changed or 1),
            )
            else -> ConfirmCashDialog(
                label,
                isVisible,
                onConfirm,
                onDismiss,
                composer,
                updateChangedFlags(this.changed or 1),
            )
        }
    }
}
