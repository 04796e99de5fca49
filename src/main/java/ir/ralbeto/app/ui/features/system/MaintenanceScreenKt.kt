/*
 * Shows the maintenance-mode content in the current theme colors, wrapped in DirectionalContent
 * for the given language.
 */
package ir.ralbeto.app.ui.features.system

import androidx.compose.runtime.Composable
import app.config.MaintenanceModeContent
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

@Composable
fun MaintenanceScreen(currentLanguage: String) {
    val colors = RalbeToTheme.colors

    DirectionalContent(currentLanguage = currentLanguage) {
        MaintenanceModeContent(colors = colors)
    }
}
