/*
 * Builds the My groups page: a top bar, then a weighted area below it that shows one of four
 * things. These are a loading view, an error message with retry, an empty-state message, or the
 * group list. A pull-to-refresh indicator is overlaid on top of that area. The branches are
 * checked in order, so loading wins over an error, and an error wins over an empty requests list.
 * The empty state depends on requests, while the list shows groups.
 */
package app.ui.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.features.groups.MyGroupsLoading
import ir.ralbeto.app.ui.features.groups.MyGroupsMessage
import ir.ralbeto.app.ui.features.groups.MyGroupsRefreshIndicator
import ir.ralbeto.app.ui.features.groups.myGroupsText
import app.theme.ParkColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MyGroupsContent(
    colors: ParkColors,
    language: String,
    onBack: () -> Unit,
    pullToRefreshState: PullToRefreshState,
    helpSheetVisible: MutableState<Boolean>,
    isLoading: Boolean,
    hasError: Boolean,
    errorMessage: String?,
    onRetry: () -> Unit,
    requests: List<*>,
    isRefreshing: Boolean,
    groups: List<MyGroupUiModel>,
    onGroupClick: (MyGroupUiModel) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // The title comes from myGroupsText with three variants, the middle one English. The help
        // action only sets helpSheetVisible to true; showing the sheet is left to whoever reads
        // that state.
        RalbeToPageTopBar(
            myGroupsText(
                language,
                "\u06af\u0631\u0648\u0647 \u0647\u0627\u06cc \u0645\u0646",
                "My groups",
                "\u0645\u062c\u0645\u0648\u0639\u0627\u062a\u064a"
            ),
            onBack,
            remember { { helpSheetVisible.value = true } }
        )
        // weight(1f) gives this Box all the height left under the top bar. nestedScroll routes
        // scroll deltas from the list inside it to pullToRefreshState, which feeds the indicator's
        // progress.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(colors.background)
                .nestedScroll(pullToRefreshState.nestedScrollConnection)
        ) {
            if (isLoading) {
                MyGroupsLoading()
            } else if (hasError) {
                // A null errorMessage is shown as an empty string. The retry label uses the same
                // three-variant lookup as the title.
                MyGroupsMessage(
                    errorMessage ?: "",
                    onRetry,
                    myGroupsText(
                        language,
                        "\u062a\u0644\u0627\u0634 \u062f\u0648\u0628\u0627\u0631\u0647",
                        "Try again",
                        "\u0625\u0639\u0627\u062f\u0629 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629"
                    )
                )
            } else if (requests.isEmpty()) {
                // Only the message is passed here, unlike the error branch, which also passes
                // onRetry and a label.
                MyGroupsMessage(
                    myGroupsText(
                        language,
                        "\u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0641\u0639\u0627\u0644\u06cc \u06cc\u0627\u0641\u062a \u0646\u0634\u062f",
                        "No active request found",
                        "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0637\u0644\u0628 \u0646\u0634\u0637"
                    )
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 16.dp, top = 26.dp, end = 16.dp, bottom = 120.dp),
                    verticalArrangement = Arrangement.spacedBy(18.dp)
                ) {
                    myGroupsItems(groups, language, onGroupClick)
                }
            }
            // The indicator shows while refreshing or as soon as the user starts pulling.
            MyGroupsRefreshIndicator(
                isRefreshing || pullToRefreshState.progress > 0.02f,
                pullToRefreshState,
                Modifier
                    .align(Alignment.TopCenter)
                    .zIndex(4f)
            )
        }
    }
}
