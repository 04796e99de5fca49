/*
 * Routes list and search callbacks into ParkingGeofenceViewModel, with the action code given at
 * construction choosing the behaviour. Code 0 selects a tapped list item, 1 handles a new search
 * query, and any other code refreshes from system state.
 */
package app.parking.ui

import app.parking.ParkingGeofenceViewModel
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

class SearchActionHandler(
    private val viewModel: ParkingGeofenceViewModel,
    private val action: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (action) {
            0 -> {
                val item = p1 as ParkingListItemUiModel
                viewModel.selectParking(item.id)
                return Unit
            }
            1 -> {
                val query = p1 as String
                viewModel.userSession.value = query
                // A blank query clears pending state and returns, so no search starts without
                // text.
                if (query.isBlank()) {
                    viewModel.clearPendingState()
                    return Unit
                }

                val normalized = viewModel.userSession.value.trim()
                // With no known location there is nothing to search around, so the query is stored
                // but no search runs.
                val anchor = viewModel.lastLocation.value ?: return Unit

                if (!normalized.isBlank()) {
                    // Cancelling the previous job first keeps only the newest query's search
                    // alive: typing "ab" and then "abc" leaves only the "abc" search running.
                    viewModel.refreshJob?.cancel()
                    viewModel.refreshJob = viewModel.viewModelScope.launch {
                        viewModel.searchNearbyParkings(anchor, normalized)
                    }
                } else {
                    viewModel.refreshJob?.cancel()
                    viewModel.repoSyncJob?.cancel()
                    viewModel.cachedParkings.value = emptyList()
                    viewModel.cachedMap.value = emptyMap()
                    viewModel.isGeofenceRefreshInFlight.value = false
                }
                return Unit
            }
            else -> {
                viewModel.refreshFromSystemState()
                return Unit
            }
        }
    }
}
