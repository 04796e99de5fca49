/*
 * Renders the cancel button's label in gray with the theme's font family, as a RowScope extension
 * called through the invoke operator.
 */
package violation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.Typography

internal object CancelButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "لغو",
            color = Color.Gray,
            fontFamily = Typography.fontFamily
        )
    }
}
