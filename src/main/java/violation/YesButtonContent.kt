/*
 * Renders the confirm button's label, "yes, submit", in black with the theme's font family, as a
 * RowScope extension for use inside a button.
 */
package violation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Typography

internal object YesButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "بله، ثبت کن",
            color = Color.Black,
            fontFamily = Typography.fontFamily
        )
    }
}
