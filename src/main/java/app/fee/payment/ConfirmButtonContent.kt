/*
 * Renders the white, medium-weight confirm label in the theme's font family, as content placed
 * inside a Row scope.
 */
package app.fee.payment

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.theme.Typography.fontFamily as saravaFontFamily

@Composable
private fun RowScope.ConfirmButtonContent() {
    Text(
        text = "فهمیدم",
        color = Color.White,
        fontWeight = FontWeight.Medium,
        fontFamily = saravaFontFamily
    )
}
