/*
 * Lays out the wallet home screen inside the scaffold padding: a header block that takes pull
 * drags, the history list below it, and a Material refresh indicator that fades in over the top.
 * Two pull paths share the screen. listState receives nested-scroll deltas from the content below
 * it, while HomeTransitionAction on the header writes the drag distance into scrollState and the
 * release outcome into sheetVisible. The header's PullIndicator reads sheetVisible and
 * pullProgress, and the overlay reads listState.progress.
 */
package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.cars.ui.LongArgumentInvoker
import app.auth.screens.FieldUpdateCallback
import ir.ralbeto.app.data.remote.dto.WalletTransactionItem
import ir.ralbeto.app.ui.features.home.HomeContentList
import ir.ralbeto.app.ui.features.home.HomeHeader
import ir.ralbeto.app.ui.features.home.PullIndicator
import kotlin.jvm.internal.Lambda
import app.core.platform.UiState
import app.theme.ParkColors

/**
 * Several fields serve under other names: cornerRadius is the release threshold, elevation is the
 * maximum pull distance, topOffset is the horizontal padding in dp, and isLoading is the flag that
 * blocks the header drag.
 */
@OptIn(ExperimentalMaterial3Api::class)
class WalletHomeContent(
    val listState: PullToRefreshState,
    val hasContent: Boolean,
    val isLoading: Boolean,
    val topOffset: Float,
    val items: List<WalletHistoryItem>,
    val user: UiState,
    val showBalance: Boolean,
    val showFilters: Boolean,
    val filterState: LazyListState,
    val balanceTextSize: Float,
    val balanceLineHeight: Float,
    val title: String,
    val subtitle: String,
    val cornerRadius: Float,
    val elevation: Float,
    val onAction: () -> Unit,
    val scrollState: MutableFloatState,
    val sheetVisible: MutableState<Boolean>,
    val walletId: Long,
    val userName: String,
    val avatarUrl: String,
    val onTransactionClick: (Long) -> Unit,
    val onCloseSheet: () -> Unit,
    val maxDragDistance: Float,
    val pullProgress: State<Float>,
    val selectedTransaction: MutableState<WalletTransactionItem?>,
    val colors: ParkColors
) : Lambda<Unit>(3), Function3<PaddingValues, Composer?, Int, Unit> {

    override fun invoke(
        contentPadding: PaddingValues,
        composer: Composer?,
        changed: Int
    ) {
        // nestedScroll passes the scroll deltas that descendants such as the list leave over to
        // listState's connection.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
                .nestedScroll(
                    connection = listState.nestedScrollConnection,
                    dispatcher = null
                )
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = topOffset.dp)) {
                    Spacer(modifier = Modifier.height(20.dp))
                    // Despite the local name, true here disables the header drag: PullDistanceDrag
                    // ignores every move and PullRefreshAction always resets.
                    val pullRefreshEnabled = isLoading
                    val pullRefreshThreshold = cornerRadius
                    val minPullScale = elevation
                    // The handler is rebuilt when any of these five keys changes. scrollState and
                    // sheetVisible are not keys, so the handler only picks up new ones when it is
                    // rebuilt.
                    val pullGestureAction = remember(pullRefreshThreshold, pullRefreshEnabled, listState, onAction, minPullScale) {
                        HomeTransitionAction(
                            pullRefreshThreshold,
                            pullRefreshEnabled,
                            listState,
                            onAction,
                            scrollState,
                            sheetVisible,
                            minPullScale
                        )
                    }
                    // Gesture detection restarts when the loading flag, threshold, maximum
                    // distance, pull state or action callback change.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .pointerInput(
                                pullRefreshEnabled,
                                pullRefreshThreshold,
                                minPullScale,
                                listState,
                                onAction,
                                block = pullGestureAction
                            )
                    ) {
                        // HomeHeader receives the same LongArgumentInvoker until
                        // onTransactionClick or walletId changes.
                        val onItemClick = remember(onTransactionClick, walletId) {
                            LongArgumentInvoker(onTransactionClick, walletId, 2)
                        }
                        HomeHeader(
                            walletId,
                            userName,
                            avatarUrl,
                            onItemClick,
                            onCloseSheet
                        )
                        // True only while isLoading and sheetVisible are both true. sheetVisible
                        // is set when a release passes the threshold and cleared by a release that
                        // does not refresh.
                        val bottomScale = isLoading && sheetVisible.value
                        // Reading pullProgress.value during composition makes this scope recompose
                        // whenever that state changes.
                        val sheetTransitionFraction = pullProgress.value
                        // zIndex 3 draws the indicator above HomeHeader inside this Box, and the
                        // -12 dp offset lifts it past the Box's top edge.
                        val modifier10 = Modifier
                            .align(Alignment.TopCenter)
                            .offset(y = (-12).dp)
                            .zIndex(3.0f)
                        PullIndicator(
                            bottomScale,
                            maxDragDistance,
                            sheetTransitionFraction,
                            modifier10
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // With no keys, one FieldUpdateCallback over selectedTransaction is created at
                // this position and reused on every recomposition.
                val sortFilterAction = remember {
                    FieldUpdateCallback(selectedTransaction, 23)
                }
                // weight(1f) gives the list all the height left in the outer Column after the
                // header block.
                HomeContentList(items, user, showBalance, showFilters, filterState, balanceTextSize, balanceLineHeight, title, subtitle, sortFilterAction, Modifier.weight(1.0f))
            }
            // The overlay shows only when there is no content and either isLoading is true or
            // listState is pulled past 0.02. For example, a progress of 0.01 keeps it hidden and
            // 0.05 shows it, while hasContent true always hides it.
            val pullContentVisible = !hasContent && (isLoading || listState.progress > 0.02f)
            // zIndex 2 draws the overlay above the Column; it fades in over 120 ms and fades out
            // over 90 ms.
            AnimatedVisibility(
                visible = pullContentVisible,
                modifier = Modifier.align(Alignment.TopCenter).zIndex(2.0f),
                enter = fadeIn(
                    tween(
                        120
                    )
                ),
                exit = fadeOut(
                    tween(
                        90
                    )
                )
            ) {
                // The content lambda is built and called directly in the AnimatedVisibility scope,
                // with the current composer and 0 as the changed flags.
                PullToRefreshContent(listState, colors)(this, currentComposer, 0)
            }
        }
    }
}
