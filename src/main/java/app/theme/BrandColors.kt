package app.theme

import androidx.compose.ui.graphics.Color

object BrandColors {
    val accentColor = Color(0xFFFADC00)

    /** Background of the operator screens' top bars (white, as their other top bars). */
    val topBarBackground = Color.White
}
