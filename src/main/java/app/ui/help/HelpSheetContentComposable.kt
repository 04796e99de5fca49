/*
 * Renders the home feature's help sheet content with the given items, title and dismiss callback,
 * unchanged.
 */
package app.ui.help

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.home.components.HelpSheetContent

@Composable
fun HelpSheetContentComposable(
    items: List<HelpMenuItemData>,
    title: String,
    dismissSheet: () -> Unit
) {
    HelpSheetContent(items, title, dismissSheet)
}
