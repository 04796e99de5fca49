/*
 * Wraps CardContent in a rounded Material card that is 90% of the available width and as tall as
 * its content, with the card color taken from the palette; all arguments pass through unchanged.
 */
package app.ui.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors

@Composable
internal fun CardWrapper(onDismiss: () -> Unit, onConfirm: () -> Unit, model: PermissionGateDialogModel, reason: PermissionGateReason, colors: ParkColors, isActive: Boolean) {
    // Padding follows the width fraction, so the visible card sits 12 dp inside its 90% wide slot
    // on every side.
    Card(
        modifier = Modifier.fillMaxWidth(0.9f).wrapContentHeight().padding(12.dp),
        shape = RoundedCornerShape(24.dp),
        colors = CardDefaults.cardColors(containerColor = colors.card)
    ) {
        CardContent(onDismiss, onConfirm, model, reason, colors, isActive)
    }
}
