/*
 * Builds the app theme by picking the light or dark ParkColors, animating every color toward that
 * target over 300 ms, and publishing the animated set through ColorSchemes.themeProvider.
 * RalbeToTheme.colors reads that composition local, so code reading it during a switch sees
 * intermediate colors. The same animated set is also mapped onto a Material 3 color scheme in
 * ThemeBody, so Material components and custom components change together.
 */
package ir.ralbeto.app.ui.theme

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import app.theme.ColorSchemes
import app.theme.ParkColors
import app.theme.Typography

/**
 * The colors of the theme around the caller: the animated scheme that [RalbeToTheme] provides, or
 * the light scheme outside it.
 */
object RalbeToTheme {
    /**
     * Reads a composition local, so it can only be called from composable code and returns the
     * nearest provided value.
     */
    val colors: ParkColors
        @Composable
        @ReadOnlyComposable
        get() = ColorSchemes.themeProvider.current
}

/**
 * When isDarkTheme changes, colors do not swap at once; each animateColorAsState retargets and
 * interpolates from its current value, while on first composition they start at the target with no
 * animation.
 */
@Composable
fun RalbeToTheme(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // ColorSchemes.dark and ColorSchemes.light are the fixed end points; only the values passed
    // onward are animated.
    val targetColors = if (isDarkTheme) ColorSchemes.dark else ColorSchemes.light

    // Shared by every color so all of them arrive at the new scheme in the same frame.
    val animDuration = 300

    // Local generic helper so each animateColorAsState gets its own tween with the same duration;
    // T is inferred as Color at each call.
    fun <T> animSpec(): AnimationSpec<T> = tween(durationMillis = animDuration)

    // Reading .value in composition subscribes to each animation, so this ParkColors is rebuilt on
    // every frame of a switch. Every color is animated separately with its own label, and each one
    // listed here must keep its own animateColorAsState call.
    val animatedColors = ParkColors(
        background = animateColorAsState(targetValue = targetColors.background, animationSpec = animSpec(), label = "background").value,
        surface = animateColorAsState(targetValue = targetColors.surface, animationSpec = animSpec(), label = "surface").value,
        card = animateColorAsState(targetValue = targetColors.card, animationSpec = animSpec(), label = "card").value,
        walletCardBackground = animateColorAsState(targetValue = targetColors.walletCardBackground, animationSpec = animSpec(), label = "walletCard").value,

        textPrimary = animateColorAsState(targetValue = targetColors.textPrimary, animationSpec = animSpec(), label = "textPrimary").value,
        textSecondary = animateColorAsState(targetValue = targetColors.textSecondary, animationSpec = animSpec(), label = "textSecondary").value,
        textTertiary = animateColorAsState(targetValue = targetColors.textTertiary, animationSpec = animSpec(), label = "textTertiary").value,
        textDisabled = animateColorAsState(targetValue = targetColors.textDisabled, animationSpec = animSpec(), label = "textDisabled").value,

        border = animateColorAsState(targetValue = targetColors.border, animationSpec = animSpec(), label = "border").value,
        divider = animateColorAsState(targetValue = targetColors.divider, animationSpec = animSpec(), label = "divider").value,

        iconPrimary = animateColorAsState(targetValue = targetColors.iconPrimary, animationSpec = animSpec(), label = "iconPrimary").value,
        iconSecondary = animateColorAsState(targetValue = targetColors.iconSecondary, animationSpec = animSpec(), label = "iconSecondary").value,
        iconContainer = animateColorAsState(targetValue = targetColors.iconContainer, animationSpec = animSpec(), label = "iconContainer").value,

        yellow = animateColorAsState(targetValue = targetColors.yellow, animationSpec = animSpec(), label = "yellow").value,
        yellowPressed = animateColorAsState(targetValue = targetColors.yellowPressed, animationSpec = animSpec(), label = "yellowPressed").value,

        error = animateColorAsState(targetValue = targetColors.error, animationSpec = animSpec(), label = "error").value,
        success = animateColorAsState(targetValue = targetColors.success, animationSpec = animSpec(), label = "success").value,

        bottomBarBackground = animateColorAsState(targetValue = targetColors.bottomBarBackground, animationSpec = animSpec(), label = "bottomBarBackground").value,
        bottomBarSelected = animateColorAsState(targetValue = targetColors.bottomBarSelected, animationSpec = animSpec(), label = "bottomBarSelected").value,
        bottomBarUnselected = animateColorAsState(targetValue = targetColors.bottomBarUnselected, animationSpec = animSpec(), label = "bottomBarUnselected").value,

        scrim = animateColorAsState(targetValue = targetColors.scrim, animationSpec = animSpec(), label = "scrim").value
    )

    // Providing the animated set, not targetColors, is what lets RalbeToTheme.colors and
    // RalbeToTextSelectionProvider inside content follow the transition.
    CompositionLocalProvider(ColorSchemes.themeProvider provides animatedColors) {
        // The dark flag switches the Material base immediately, while the colors copied into it
        // still animate.
        ThemeBody(darkTheme = isDarkTheme, colors = animatedColors, content = content)
    }
}

/**
 * Material components inside the theme take their main colors from the scheme and their text
 * styles from [Typography.textStyles].
 */
@Composable
private fun ThemeBody(darkTheme: Boolean, colors: ParkColors, content: @Composable () -> Unit) {
    // Supplies the Material roles not overridden below, such as secondary and tertiary; these
    // switch instantly with darkTheme instead of animating.
    val base = if (darkTheme) darkColorScheme() else lightColorScheme()
    MaterialTheme(
        colorScheme = base.copy(
            primary = colors.yellow,
            background = colors.background,
            onBackground = colors.textPrimary,
            surface = colors.surface,
            onSurface = colors.textPrimary,
            error = colors.error,
            scrim = colors.scrim
        ),
        typography = Typography.textStyles,
        content = content
    )
}
