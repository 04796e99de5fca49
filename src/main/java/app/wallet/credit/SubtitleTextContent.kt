package app.wallet.credit

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.theme.Typography
import androidx.compose.ui.text.font.FontWeight

/**
 * Used as the input placeholder. It takes Typography.fontFamily, not saravaFontFamily, with Color.Gray
 * colour.
 */
class SubtitleTextContent(private val text: String) {

    @Composable
    operator fun invoke() {
        Text(
            text = text,
            color = Color.Gray,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = Typography.fontFamily
        )
    }
}
