/*
 * Renders the model's confirm text as a single unwrapped line of 12 sp medium black text in the
 * theme font; CardContent uses it as the confirm button's label.
 */
package app.ui.cards

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.Typography

@Composable
internal fun ButtonLabel(model: PermissionGateDialogModel) {
    val contentColor = Color.Black
    val fontSize = 12.sp
    val fontFamily = Typography.fontFamily
    androidx.compose.material3.Text(text = model.confirmText, color = contentColor, fontSize = fontSize, fontWeight = FontWeight.Medium, fontFamily = fontFamily, softWrap = false, maxLines = 1)
}
