package app.carsearch.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.compose.pointer.ContinuationTask
import app.remote.ApiCallContinuation
import app.session.IndexedFlow
import app.session.SessionManager
import app.core.platform.ConnectivityObserver
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PlateSearchViewModel2(
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Plate parts come from navigation arguments. A missing key falls back to 0 instead of
     * failing.
     */
    private val fdCode: Int       = savedStateHandle.get<Int>("fd") ?: 0
    private val charCode: Int     = savedStateHandle.get<Int>("char") ?: 0
    private val sdCode: Int       = savedStateHandle.get<Int>("sd") ?: 0
    private val cityCode: Int     = savedStateHandle.get<Int>("city") ?: 0

    private val uiState = MutableStateFlow(CarTrafficUiState(
        entries = emptyList(), carPlate = null, parkingName = null, isInitializing = true
    ))
    val uiStateFlow: StateFlow<CarTrafficUiState> = uiState.asStateFlow()

    private val sessionUpdates = IndexedFlow(6, sessionManager.sessionFlow)

    init {
        // Must run first. isInitializing is read after this call, so it reflects any change
        // initialize() makes to uiState.
        initialize()
        val isInitializing = uiState.value.isInitializing
        launchTask(ApiCallContinuation(this, null, 6), isInitializing)
        viewModelScope.launch(block = ContinuationTask(this, null, 27))
    }

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver
}
