/*
 * Renders the confirmation dialog's title in the theme's font family.
 */
package violation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.Typography

internal object ConfirmTextContent {
    @Composable
    operator fun invoke() {
        Text("تایید ثبت تخلف", fontFamily = Typography.fontFamily)
    }
}
