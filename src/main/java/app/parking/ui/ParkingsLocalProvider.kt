/*
 * Forwards every parameter, unchanged and under the same name, to ParkingSearchContent, inside a
 * provider that overrides the layout direction. It is a private extension on
 * AnimatedVisibilityScope, so it can be called only from animated-visibility content in this file.
 */
package app.parking.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import k1.q0_2
import t1.w_2
import app.theme.ParkColors as AppColors

@Composable
private fun AnimatedVisibilityScope.ParkingsLocalProvider(
    itemCount: State<Int>,
    selectedStatusState: State<Boolean?>,
    colors: AppColors,
    isLoading: Boolean,
    statusLabel: String,
    onStatusCycle: () -> Unit,
    sheetState: q0_2,
    showStatusFilter: State<Boolean?>,
    emptyMessage: String,
    error: String,
    onErrorChange: (Int) -> Unit,
    hasMorePages: State<Boolean?>,
    parkings: ParkingsContentState,
    scope: Float,
    listState: List<Long?>,
    manager: w_2,
    onScrollToParking: (Int) -> Unit,
    onMapFlyToParking: String,
) {
    // ! Parkings List scope, always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Overriding LocalLayoutDirection affects everything composed inside ParkingSearchContent,
        // so Start and End arrangements and paddings there resolve to left and right even in a
        // right-to-left locale. Content composed outside this provider keeps the surrounding
        // direction.
        ParkingSearchContent(
            itemCount = itemCount,
            selectedStatusState = selectedStatusState,
            colors = colors,
            isLoading = isLoading,
            statusLabel = statusLabel,
            onStatusCycle = onStatusCycle,
            sheetState = sheetState,
            showStatusFilter = showStatusFilter,
            emptyMessage = emptyMessage,
            error = error,
            onErrorChange = onErrorChange,
            hasMorePages = hasMorePages,
            parkings = parkings,
            scope = scope,
            listState = listState,
            manager = manager,
            onScrollToParking = onScrollToParking,
            onMapFlyToParking = onMapFlyToParking
        )
    }
}
