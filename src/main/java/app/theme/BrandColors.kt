package app.theme

import androidx.compose.ui.graphics.Color

object BrandColors {
    val accentColor = Color(0xFFFADC00)

    /** Background of the about-us top bar, whose title and back arrow are the theme's onPrimary (white): the brand's dark. */
    val topBarBackground = Color(0xFF231F20)
}
