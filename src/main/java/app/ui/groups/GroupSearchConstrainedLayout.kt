/*
 * Sizes the group search bar from the space a BoxWithConstraints offers, then builds and draws
 * GroupSearchContent with that width. Every other argument is passed through unchanged and in the
 * same order.
 */
package app.ui.groups

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

internal class GroupSearchConstrainedLayout(
    private val query: String,
    private val onSearch: () -> Unit,
    private val isCompact: Boolean,
    private val queryState: MutableState<String>,
    private val selectedState: MutableState<String>,
    private val onSelect: () -> Unit,
    private val expanded: Boolean,
    private val onExpandChange: (Boolean) -> Unit,
    private val resultsState: SearchState,
    private val formState: JoinableGroupUiModel,
    private val onDismiss: (Boolean) -> Unit
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Keeps 88dp of the width free but never goes below 180dp: a 360dp maximum gives 272dp,
        // while 240dp would give 152dp and is raised to 180dp.
        val searchBarWidth = maxOf(scope.maxWidth - 88.dp, 180.dp)
        // Forcing Ltr makes Start and End in the content mean left and right whatever the device
        // locale is.
        CompositionLocalProvider(
            LocalLayoutDirection provides LayoutDirection.Ltr
        ) {
            GroupSearchContent(
                query,
                onSearch,
                isCompact,
                queryState,
                selectedState,
                onSelect,
                expanded,
                onExpandChange,
                searchBarWidth.value,
                resultsState,
                formState,
                onDismiss
            )()
        }
    }
}
