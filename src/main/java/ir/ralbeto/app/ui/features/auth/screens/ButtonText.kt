package ir.ralbeto.app.ui.features.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.auth.screens.AdaptiveText
import app.theme.Typography

/**
 * A one-line button label: drawn at maxFontSize sp, or smaller by whole sp down to minFontSize
 * while it is wider than the button.
 */
@Composable
fun ButtonText(text: String, modifier: Modifier, maxFontSize: Float, minFontSize: Float, fontWeight: FontWeight, color: Color) {
    AdaptiveText(
        modifier, maxFontSize, minFontSize, 1f, text, TextAlign.Center,
        TextStyle(color = color, fontWeight = fontWeight, fontFamily = Typography.fontFamily),
    )
}
