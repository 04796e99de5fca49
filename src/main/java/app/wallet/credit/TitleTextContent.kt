package app.wallet.credit

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Typography.fontFamily as saravaFontFamily
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * Title text in Color.Black, the same colour as the back and menu icons. 10dp of vertical padding
 * separates it from neighbouring content.
 */
class TitleTextContent(private val text: String) {

    @Composable
    operator fun invoke() {
        Text(
            text = text,
            modifier = Modifier.padding(vertical = 10.dp),
            color = Color.Black,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = saravaFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
