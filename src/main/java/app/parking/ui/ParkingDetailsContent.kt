/*
 * Renders the parking count chip in a centered box, working out empty and loading flags from the
 * given state holders and handing them to showParkingCountChip. Each State's value is read during
 * composition, so a change to any of them recomposes the chip.
 */
package app.parking.ui

import app.splash.SplashStateAction
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import ir.ralbeto.app.ui.features.parkings.showParkingCountChip
import app.carsearch.ui.SheetStateToggle
import app.parking.ParkingGeofenceViewModel

@Composable
internal fun AnimatedVisibilityScope.ParkingDetailsContent(
    isSheetActive: Boolean,
    isRefreshing: Boolean,
    activeStatusFilter: String?,
    itemCount: State<Int>,
    isLoadingMore: MutableState<Boolean>,
    filteredParkings: State<List<*>>,
    page: State<Int>,
    hasMorePages: State<Boolean>,
    isGeofenceActive: MutableState<Boolean>,
    selectedById: MutableState<*>,
    selectionState: MutableState<*>,
    searchState: MutableState<*>,
    sheetState: ParkingGeofenceViewModel,
    sheetInitialIndex : CoroutineScope,
    debugSnackbarVisible: MutableState<*>,
    debugSnackbarText: MutableState<*>,
) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        // Results count only after loading more has finished: itemCount 5 with isLoadingMore true
        // gives hasResults false.
        val hasResults = itemCount.value > 0 && !isLoadingMore.value
        // An inactive sheet never shows the empty state, even when itemCount is 0.
        val isEmptyVisible = isSheetActive && !hasResults
        // isRefreshing also forces hasMorePages to true, and isSheetActive drives both isLoading
        // and isSearchActive. The SheetStateToggle is wrapped in remember, so the same instance is
        // kept across recompositions, while a new SplashStateAction is built on each
        // recomposition.
        showParkingCountChip(
            loadedCount = filteredParkings.value.size,
            totalCount = itemCount.value,
            page = page.value,
            hasMorePages = hasMorePages.value || isRefreshing,
            isLoading = isSheetActive,
            isSearchActive = isSheetActive,
            isRefreshing = isGeofenceActive.value || isRefreshing,
            isEmptyVisible = isEmptyVisible,
            searchQuery = activeStatusFilter,
            onSearchQueryChange = SplashStateAction(selectedById, selectionState, isGeofenceActive, isLoadingMore, searchState, sheetState, sheetInitialIndex, debugSnackbarVisible, hasMorePages),
            resigstry = remember { SheetStateToggle(debugSnackbarText, 7) }
        )
    }
}
