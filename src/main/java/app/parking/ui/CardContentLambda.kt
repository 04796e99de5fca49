/*
 * Renders a search field under a chosen layout direction: invoking it with a ColumnScope provides
 * localConfig as LocalLayoutDirection, then builds a SearchFieldLambda from the remaining fields
 * and invokes it at once.
 */
package app.parking.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ParkColors

class CardContentLambda(
    val localConfig: LayoutDirection,
    val expanded: Boolean,
    val colors: ParkColors,
    val onDismiss: () -> Unit,
    val scrollState: FocusRequester,
    val elevation: TextAlign,
    val label: String,
    val onSelect: (String) -> Unit,
    val subtitle: String,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        CompositionLocalProvider(
            LocalLayoutDirection provides localConfig,
        ) {
            // Arguments go in by position, so their order must match SearchFieldLambda's
            // constructor; the trailing () invokes the built lambda inside the provider block.
            SearchFieldLambda(
                expanded,
                colors,
                onDismiss,
                scrollState,
                elevation,
                label,
                onSelect,
                subtitle,
            )()
        }
    }
}
