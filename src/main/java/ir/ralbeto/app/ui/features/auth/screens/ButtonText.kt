package ir.ralbeto.app.ui.features.auth.screens

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.sp
import app.theme.Typography

/**
 * A one-line button label: drawn at maxFontSize sp, or smaller by whole sp down to minFontSize
 * while it is wider than the button.
 */
@Composable
fun ButtonText(text: String, modifier: Modifier, maxFontSize: Float, minFontSize: Float, fontWeight: FontWeight, color: Color) {
    val textMeasurer = rememberTextMeasurer()
    BoxWithConstraints(modifier = modifier, contentAlignment = Alignment.Center) {
        val style = TextStyle(color = color, fontWeight = fontWeight, fontFamily = Typography.fontFamily)
        var size = maxFontSize
        while (size > minFontSize &&
            textMeasurer.measure(text, style.copy(fontSize = size.sp), maxLines = 1).size.width > constraints.maxWidth
        ) size -= 1f
        Text(text = text, style = style.copy(fontSize = size.sp), maxLines = 1, softWrap = false)
    }
}
