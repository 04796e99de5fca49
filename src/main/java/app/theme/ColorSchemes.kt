package app.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

object ColorSchemes {

    /**
     * Arguments follow the ParkColors constructor order. yellow uses the same value as
     * BrandColors.accentColor.
     */
    val light = ParkColors(
        // background, surface, card, walletCardBackground
        Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFFFFFFFF), Color(0xFF231F20),
        // textPrimary, textSecondary, textTertiary, textDisabled
        Color(0xFF231F20), Color(0xFF5F5F5F), Color(0xFF8E8E93), Color(0xFFC4C4C4),
        // border, divider, iconPrimary, iconSecondary
        Color(0xFFE5E5E5), Color(0xFFE0E0E0), Color(0xFF231F20), Color(0xFF6F6F6F),
        // iconContainer, yellow, yellowPressed, error
        Color(0xFFF0F0F0), Color(0xFFFADC00), Color(0xFFE0C500), Color(0xFFD32F2F),
        // success, bottomBarBackground, bottomBarSelected, bottomBarUnselected
        Color(0xFF2E7D32), Color(0xFFF5F5F5), Color(0xFF231F20), Color(0xFF8E8E93),
        // scrim
        Color(0xFF000000).copy(alpha = 0.36F)
    )

    /**
     * Same argument order as light. The scrim is black at 0.64 here and 0.36 in light.
     */
    val dark = ParkColors(
        // background, surface, card, walletCardBackground
        Color(0xFF141414), Color(0xFF1B1B1B), Color(0xFF242424), Color(0xFF181818),
        // textPrimary, textSecondary, textTertiary, textDisabled
        Color(0xFFEDEDED), Color(0xFFB8B8B8), Color(0xFF8F8F8F), Color(0xFF5F5F5F),
        // border, divider, iconPrimary, iconSecondary
        Color(0xFF303030), Color(0xFF2A2A2A), Color(0xFFEDEDED), Color(0xFFB8B8B8),
        // iconContainer, yellow, yellowPressed, error
        Color(0xFF2A2A2A), Color(0xFFF6D447), Color(0xFFD9B52E), Color(0xFFFF8A80),
        // success, bottomBarBackground, bottomBarSelected, bottomBarUnselected
        Color(0xFF5ECF77), Color(0xFF202020), Color(0xFFF6D447), Color(0xFF9A9A9A),
        // scrim
        Color(0xFF000000).copy(alpha = 0.64F)
    )

    /**
     * Declared last, so light and dark are already set when this initializer runs. Without a
     * provider above it, readers get the light scheme.
     */
    val themeProvider: ProvidableCompositionLocal<ParkColors> = staticCompositionLocalOf { light }
}
