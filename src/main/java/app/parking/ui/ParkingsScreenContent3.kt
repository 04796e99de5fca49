/*
 * Composable wrapper that forwards the parking list's loading, error, refresh, items, sheet
 * progress, texts and callbacks unchanged to showParkingSearchOverlay.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.showParkingSearchOverlay

// بازترکیب همان کامپوزبل با همان ورودی‌ها
@Composable
internal fun parkingsScreenLambda3(
    isListLoading: Boolean,
    listFetchError: String?,
    isManualRefreshRunning: Boolean,
    visibleParkingItems: List<Parking>,
    sheetProgress: Float,
    title: String,
    emptyMessage: String,
    retryLabel: String,
    onRetry: () -> Unit,
    onSelectParking: (Parking) -> Unit,
    onSortChange: (String) -> Unit,
    modifier: Modifier,
) {
    // Arguments are positional; the two Booleans and the three String texts can be swapped and
    // still compile, so keep this order in step with the callee.
    showParkingSearchOverlay(
        isListLoading,
        listFetchError,
        isManualRefreshRunning,
        visibleParkingItems,
        sheetProgress,
        title,
        emptyMessage,
        retryLabel,
        onRetry,
        onSelectParking,
        onSortChange,
        modifier
    )
}
