package app.wallet.credit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import o3.e0_2
import app.theme.Typography
import u4.b0_2

/**
 * Used as the input placeholder. It takes Typography.fontFamily, not saravaFontFamily, with e0_2.d
 * colour.
 */
class SubtitleTextContent(private val text: String) {

    @Composable
    operator fun invoke() {
        Text(
            text = text,
            color = e0_2.d,
            fontSize = 15.sp,
            fontWeight = b0_2.y,
            fontFamily = Typography.fontFamily
        )
    }
}
