/*
 * Shows the update-required content for the given language. It passes the theme colors, the
 * download URL and the composition's LocalUriHandler, the handler Compose uses to open URIs, as
 * the update listener.
 */
package ir.ralbeto.app.ui.features.system

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalUriHandler
import app.config.UpdateRequiredContent
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent

@Composable
fun UpdateRequiredScreen(
    updateUrl: String,
    currentLanguage: String,
) {
    val uriHandler = LocalUriHandler.current
    val colors = RalbeToTheme.colors

    DirectionalContent(currentLanguage = currentLanguage) {
        UpdateRequiredContent(
            colors = colors,
            downloadUrl = updateUrl,
            updateListener = uriHandler,
        )
    }
}
