/*
 * Renders the model's confirm text as white, semibold, single-line text in the app font, as the
 * confirm button's content.
 */
package app.parking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography as AppFonts

@Composable
internal fun RowScope.ConfirmButtonText(model: ParkingGateDialogModel) {
    // softWrap false with maxLines 1 keeps the label on one line inside the fixed-height button.
    Text(
        text = model.confirmText,
        color = Color.White,
        fontSize = 12.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = AppFonts.fontFamily,
        softWrap = false,
        maxLines = 1
    )
}
