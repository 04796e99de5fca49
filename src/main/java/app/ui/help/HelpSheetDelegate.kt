/*
 * Chooses how the help menu is shown from an integer mode, passing the same items, language and
 * dismiss callback to either a bottom sheet or inline content.
 */
package app.ui.help

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.home.components.HelpBottomSheet
import ir.ralbeto.app.ui.features.home.components.HelpSheetContent

@Composable
fun HelpSheetDelegate(mode: Int, items: List<HelpMenuItemData>, currentLanguage: String, onDismiss: () -> Unit) {
    when (mode) {
        0 /* bottomsheet */ -> {
            HelpBottomSheet(items = items, currentLanguage = currentLanguage, onDismiss = onDismiss)
        }
        else -> {
            // Any mode other than 0, including negative values, falls through to inline content.
            HelpSheetContent(items = items, currentLanguage = currentLanguage, onDismiss = onDismiss)
        }
    }
}
