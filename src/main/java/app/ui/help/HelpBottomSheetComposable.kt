/*
 * Wraps the help sheet content in the shared bottom sheet, and hands the content the dismiss
 * callback that the sheet supplies rather than the outer one.
 */
package app.ui.help

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.components.BaseBottomSheet

@Composable
fun HelpBottomSheetComposable(
    dismissSheet: () -> Unit,
    maxHeight: Dp,
    items: List<HelpMenuItemData>,
    title: String
) {
    BaseBottomSheet(dismissSheet, maxHeight = maxHeight) { dismissSheet ->
        HelpSheetContentComposable(items, title, dismissSheet)
    }
}
