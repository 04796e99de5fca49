/*
 * Loads one car's entries and exits at the current parking and publishes them as read-only
 * CarTrafficUiState. The plate comes from four SavedStateHandle keys. init starts connectivity
 * observation and then launches loadTrafficHistory. That method reads the parking id and name from
 * SessionManager, requests history over a two-year window through ApiErrorHandler.safeCall and
 * maps each returned item to a PlateRecord.
 */
package app.carsearch.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.session.SessionManager
import app.core.platform.ApiSuccess
import app.core.platform.ConnectivityObserver
import app.core.platform.ErrorResult
import app.core2.ApiErrorHandler
import app.api.ApiService
import app.ui.shell.PlateRecord
import ir.ralbeto.app.data.network.dto.CarPlate
import ir.ralbeto.app.data.network.dto.HistoryRequest
import java.util.Calendar
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class PlateSearchViewModel2(
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * A missing key yields 0, so the plate is built with zero parts rather than failing.
     */
    private val fdCode: Int       = savedStateHandle.get<Int>("fd") ?: 0
    private val charCode: Int     = savedStateHandle.get<Int>("char") ?: 0
    private val sdCode: Int       = savedStateHandle.get<Int>("sd") ?: 0
    private val cityCode: Int     = savedStateHandle.get<Int>("city") ?: 0

    /**
     * Starts with isInitializing true. Only the success and ErrorResult branches of
     * loadTrafficHistory set it to false.
     */
    private val uiState = MutableStateFlow(CarTrafficUiState(
        entries = emptyList(), carPlate = null, parkingName = null, isInitializing = true
    ))
    val uiStateFlow: StateFlow<CarTrafficUiState> = uiState.asStateFlow()

    init {
        // Must run first. isInitializing is read after this call.
        observeConnectivity()
        val isInitializing = uiState.value.isInitializing
        launch({ loadTrafficHistory() }, isInitializing)
    }

    /** The car's entries and exits at the parking, from one year ago until one year ahead. */
    private suspend fun loadTrafficHistory() {
        // Takes only the first emission. A null or absent id falls back to a fixed parking id.
        val parkingId = sessionManager.parkingIdFlow.firstOrNull() ?: "6798c7a5fd24c0b56b1547bd"
        val parkingName = sessionManager.cachedComplexNameFlow.firstOrNull()
        val plate = CarPlate(fdCode, charCode, sdCode, cityCode)
        // End time is taken first at one year ahead; the second shift of -2 years counts from that
        // point, so start lands one year before now.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.YEAR, 1)
        val endTime = calendar.timeInMillis
        calendar.add(Calendar.YEAR, -2)
        val startTime = calendar.timeInMillis
        val request = HistoryRequest(parkingId, startDate = startTime, endDate = endTime, carPlate = plate)
        val result = ApiErrorHandler.safeCall { apiService.getCarDetails(request) }
        if (result is ApiSuccess) {
            // Indexes come from the full response list, so a dropped record leaves a gap. If item
            // 1 throws, the remaining records keep indexes 0 and 2.
            val records = result.data.data.mapIndexed { index, item ->
                try {
                    // When the path name is missing, a fixed label is picked by type: "input" gets
                    // one label, and every other type gets the other.
                    val title = item.path?.name?.fa
                        ?: if (item.type == "input") "\u0648\u0631\u0648\u062f" else "\u062e\u0631\u0648\u062c"
                    // The exit flag is true only for type "output", so an unexpected type gets the
                    // second label with the flag false.
                    PlateRecord(index, "", "", "", "", title, item.registeredAt.toString(), item.type == "output", item.parkTime, null, null)
                } catch (e: Exception) {
                    // A record that throws while mapping is dropped.
                    null
                }
            }.filterNotNull()
            // Entries, plate, name and the cleared loading flag are written in one update, so
            // collectors never see the records while loading is still true.
            uiState.update { it.copy(entries = records, carPlate = plate, parkingName = parkingName, isInitializing = false) }
        } else if (result is ErrorResult) {
            uiState.update { it.copy(isInitializing = false) }
            // A null code counts as 0. The second argument is true for codes of 500 and above: 503
            // gives true and 404 gives false.
            showError(result.message, (result.code ?: 0) >= 500)
        }
    }

    /**
     * Hands the injected observer to BaseViewModel through this override.
     */
    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver
}
