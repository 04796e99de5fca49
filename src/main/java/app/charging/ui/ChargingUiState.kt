package app.charging.ui

import androidx.compose.ui.text.font.FontFamily
import app.theme.Typography

/**
 * State handed to the vehicle charging cards. The screen shows fixed figures, so it holds only
 * the font family the cards' texts use.
 */
class ChargingUiState {
    val fontFamily: FontFamily get() = Typography.fontFamily
}
