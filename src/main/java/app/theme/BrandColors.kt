package app.theme

import androidx.compose.ui.graphics.Color

object BrandColors {
    val accentColor = Color(0xFFFADC00)
}
