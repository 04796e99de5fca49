/*
 * Holds one colour per UI role for a theme; ColorSchemes fills it positionally, so adding or
 * reordering fields changes which colour each role receives.
 */
package app.theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class ParkColors(
    val background: Color,
    val surface: Color,
    val card: Color,
    val walletCardBackground: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textTertiary: Color,
    val textDisabled: Color,
    val border: Color,
    val divider: Color,
    val iconPrimary: Color,
    val iconSecondary: Color,
    val iconContainer: Color,
    val yellow: Color,
    val yellowPressed: Color,
    val error: Color,
    val success: Color,
    val bottomBarBackground: Color,
    val bottomBarSelected: Color,
    val bottomBarUnselected: Color,
    val scrim: Color
)
