/*
 * Renders the dialog question asking whether to submit this violation report, in the theme's font
 * family.
 */
package violation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.Typography

internal object SubmitConfirmTextContent {
    @Composable
    operator fun invoke() {
        Text(
            "آیا از ثبت این گزارش تخلف اطمینان دارید؟",
            fontFamily = Typography.fontFamily
        )
    }
}
