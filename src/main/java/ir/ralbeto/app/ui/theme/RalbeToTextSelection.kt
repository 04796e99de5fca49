/*
 * Supplies text-selection handle and highlight colors to everything in content, derived from the
 * theme colors read through RalbeToTheme.colors, so inside RalbeToTheme they follow the current
 * and animating scheme.
 */
package ir.ralbeto.app.ui.theme

import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.luminance

@Composable
fun RalbeToTextSelectionProvider(
    content: @Composable () -> Unit
) {
    val colors = RalbeToTheme.colors
    // Dark mode is detected from the background's luminance: dark backgrounds
    // use the yellow accent, light ones the primary text color.
    val isDarkMode = colors.background.luminance() < 0.5f
    val highlightColor = if (isDarkMode) colors.yellow else colors.textPrimary

    // Keyed on the highlight color and mode, so the selection colors are rebuilt only when those
    // change; during a theme switch that is every animation frame.
    val selectionColors = remember(highlightColor, isDarkMode) {
        TextSelectionColors(
            handleColor = highlightColor,
            backgroundColor = if (isDarkMode) {
                // Dark backgrounds get a stronger highlight tint (28% of the accent) than light
                // ones (20% of the text color).
                highlightColor.copy(alpha = 0.28f)
            } else {
                highlightColor.copy(alpha = 0.20f)
            }
        )
    }

    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors, content = content)
}
