/*
 * Runs SearchFieldContent inside a column, with the layout direction given by the caller. Every
 * stored value goes straight through to SearchFieldContent.
 */
package app.ui.groups

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors

class CardContentLambda(
    private val context: LayoutDirection,
    private val onDone: () -> Unit,
    private val stateHolder: ParkColors,
    private val theme: FocusRequester,
    private val index: TextAlign,
    private val title: String,
    private val onError: (String) -> Unit,
    private val label: String,
) {
    @Composable
    operator fun invoke(p1: ColumnScope) {
        // Overrides LocalLayoutDirection only for this subtree. The arguments are passed in an
        // order that differs from the constructor's, so check any reorder against
        // SearchFieldContent's parameter list.
        CompositionLocalProvider(
            LocalLayoutDirection provides context,
            content = {
                SearchFieldContent(index, onDone, onError, stateHolder, title, label, theme)
            },
        )
    }
}
