/*
 * Forwards every argument, in the same order, to the home feature's HelpMenuItem, which gives the
 * help package its own entry point.
 */
package app.ui.help

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.home.components.HelpMenuItem

@Composable
fun HelpMenuItemComposable(
    iconRes: Int,
    title: String,
    selected: Boolean,
    subtitle: String,
    onClick: () -> Unit,
    enabled: Boolean
) {
    HelpMenuItem(iconRes, title, selected, subtitle, onClick, enabled)
}
