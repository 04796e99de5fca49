/*
 * Composes the group search screen in a full-size Box: a back button and a search bar in opposite
 * top corners, and below them a body that crossfades whenever the search state changes. The bar
 * edits queryState. Typing clears selectedState and calls onSelect, while submitting collapses the
 * expanded state and copies the query into selectedState. isCompact swaps the corners of the two
 * top controls.
 */
package app.ui.groups

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.features.groups.showGroupSearchBackButton
import ir.ralbeto.app.ui.features.groups.showGroupSearchBar
import ir.ralbeto.app.ui.features.groups.showGroupSearchIdleContent

internal class GroupSearchContent(
    private val query: String,
    private val onSearch: () -> Unit,
    private val isCompact: Boolean,
    private val queryState: MutableState<String>,
    private val selectedState: MutableState<String>,
    private val onSelect: () -> Unit,
    private val expanded: Boolean,
    private val onExpandChange: (Boolean) -> Unit,
    private val searchBarWidth: Float,
    private val resultsState: SearchState,
    private val formState: JoinableGroupUiModel,
    private val onDismiss: (Boolean) -> Unit
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // Compact puts the back button top-right with 16dp end padding, otherwise top-left
            // with 16dp start padding; the search bar below always takes the other corner with
            // mirrored padding.
            showGroupSearchBackButton(
                query,
                onSearch,
                Modifier
                    .align(if (isCompact) Alignment.TopEnd else Alignment.TopStart)
                    .padding(
                        start = if (isCompact) 0.dp else 16.dp,
                        top = 16.dp,
                        end = if (isCompact) 16.dp else 0.dp
                    )
            )
            // Keyed remember builds a new lambda only when a captured state or onSelect changes,
            // so the bar keeps a stable callback across recompositions.
            val onQueryChange: (String) -> Unit = remember(queryState, selectedState, onSelect) {
                { text ->
                    queryState.value = text
                    // Any edit drops the previous selection, so a selection lasts only until the
                    // text changes again.
                    selectedState.value = ""
                    onSelect()
                }
            }
            // expanded is a key because the lambda reads its value when created; without it the
            // lambda would keep acting on an old expanded value.
            val onSubmit: () -> Unit = remember(queryState, expanded, selectedState, onExpandChange) {
                {
                    if (expanded) {
                        onExpandChange(false)
                    }
                    selectedState.value = queryState.value
                }
            }
            showGroupSearchBar(
                queryState.value,
                query,
                onQueryChange,
                onSubmit,
                Modifier
                    .align(if (!isCompact) Alignment.TopEnd else Alignment.TopStart)
                    .padding(
                        start = if (isCompact) 16.dp else 0.dp,
                        top = 16.dp,
                        end = if (isCompact) 0.dp else 16.dp
                    )
                    .width(searchBarWidth.dp)
            )
            // The body starts 80dp down, below the top controls. The lambda uses the animated
            // state, not resultsState, so outgoing content keeps its old state while it fades.
            AnimatedContent(
                targetState = resultsState,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                modifier = Modifier.fillMaxSize().padding(top = 80.dp),
                label = "group_search_body"
            ) { state ->
                showGroupSearchIdleContent(state, query, formState, onDismiss)
            }
        }
    }
}
