package app.ui.theme

import androidx.compose.ui.graphics.Color
import app.theme.BrandColors

/** Colours of the top-up screen's pay bar and dialog buttons. */
object ColorTokens {
    val titleColor = Color.Gray
    val amberColor = BrandColors.accentColor
    val onPrimaryColor = Color.Black
}
