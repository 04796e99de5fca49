package theme

import androidx.compose.ui.graphics.Color

/**
 * The brand's dark tone (the light scheme's text and wallet-card colour), used for dark cards on
 * light backgrounds.
 */
val PrimaryDark = Color(0xFF231F20)
