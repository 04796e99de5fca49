package app.cars.ui

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.loading.LoadLambda
import app.remote.ResponseParser
import app.session2.AppPreferences
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer

class CarsViewModel(
    val carRepository: ResponseParser,
    val preferenceManager: AppPreferences
) : ViewModel() {

    /**
     * Lets the first onUserChanged call run even for a null id, which would otherwise equal the
     * initial null in _userIdState and return early.
     */
    var userIdInitialized: Boolean = false
    var loadCarsJob: Job? = null
    var trafficJob: Job? = null
    var trafficItemsJob: Job? = null
    var searchJob: Job? = null
    var rentalJob: Job? = null
    var priceJob: Job? = null
    var filterJob: Job? = null
    var availabilityJob: Job? = null

    val _carsState = MutableStateFlow<UiState<List<CarDto>>>(LoadingState(null, null, null))
    val carsFlow: StateFlow<UiState<List<CarDto>>> = _carsState.asStateFlow()

    val isRefreshing2 = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing2.asStateFlow()

    val _detailState = MutableStateFlow<UiState<CarCatalogDto>>(LoadingState(null, null, null))
    val detailFlow: StateFlow<UiState<CarCatalogDto>> = _detailState.asStateFlow()

    val _trafficState = MutableStateFlow<UiState<Any?>>(LoadingState(null, null, null))
    val trafficFlow: StateFlow<UiState<Any?>> = _trafficState.asStateFlow()

    val trafficItems0 = MutableStateFlow<CarDto?>(null)

    val _searchQueryState = MutableStateFlow<String?>(null)
    val searchQueryFlow: StateFlow<String?> = _searchQueryState.asStateFlow()

    val _rentalState = MutableStateFlow<Any?>(null)
    val rentalFlow: StateFlow<Any?> = _rentalState.asStateFlow()

    val _priceState = MutableStateFlow<Any?>(null)
    val priceFlow: StateFlow<Any?> = _priceState.asStateFlow()

    val _availabilityState = MutableStateFlow<Any?>(null)
    val availabilityFlow: StateFlow<Any?> = _availabilityState.asStateFlow()

    val trafficItems3 = MutableStateFlow<Unit?>(null)
    val filterResults0 = MutableStateFlow<Unit?>(null)

    val _userIdState = MutableStateFlow<String?>(null)
    val userIdFlow: StateFlow<String?> = _userIdState.asStateFlow()

    val _preparingUserData3 = MutableStateFlow(false)
    val trafficPricingFlow: StateFlow<Boolean> = _preparingUserData3.asStateFlow()

    val _eventChannel = MutableSharedFlow<Any?>()
    val events: SharedFlow<Any?> = _eventChannel.asSharedFlow()

    var detailJob: Job? = null

    init {
        // _detailState starts as Loading, so this launch always happens at construction.
        if (_detailState.value !is SuccessState) {
            detailJob?.cancel(null)
            detailJob = viewModelScope.launch(block = CarErrorFlowCollector(this, null, 3))
        }
    }

    fun clearDetail() {
        availabilityJob?.cancel(null)
        _availabilityState.value = null
    }

    fun refreshTraffic(forceRefresh: Boolean) {
        // A loaded result is kept unless forceRefresh is set. The earlier job is cancelled, so
        // only one traffic load runs.
        if (!forceRefresh && _trafficState.value is SuccessState) {
            return
        }
        trafficJob?.cancel(null)
        trafficJob = viewModelScope.launch(block = LoadLambda(this, null, 7))
    }

    fun onUserChanged(userId: String?) {
        // "  42 " becomes "42", and blank or null input becomes null.
        val normalizedUserId = userId?.trim()?.takeIf { !it.isBlank() }
        // After the first call, a repeat with the same normalized id does nothing, so nothing is
        // reset or reloaded.
        if (userIdInitialized && _userIdState.value == normalizedUserId) {
            return
        }
        userIdInitialized = true
        _userIdState.value = normalizedUserId
        // Jobs are cancelled before state is reset, so work for the previous user cannot publish
        // into the fresh state.
        loadCarsJob?.cancel(null)
        searchJob?.cancel(null)
        rentalJob?.cancel(null)
        priceJob?.cancel(null)
        filterJob?.cancel(null)
        availabilityJob?.cancel(null)
        trafficItemsJob?.cancel(null)
        _preparingUserData3.value = false
        isRefreshing2.value = false
        // Without a user the list is an empty Success and no load is started.
        _carsState.value = if (normalizedUserId != null) {
            // Show the cars cached for this user until the fresh list arrives.
            val json = preferenceManager.prefs.getString("cars_$normalizedUserId", null)
            val cachedCars = if (json != null) {
                try {
                    preferenceManager.json.decodeFromString(ListSerializer(CarDto.serializer()), json)
                } catch (e: Exception) {
                    null
                }
            } else null
            if (cachedCars != null) {
                SuccessState(cachedCars)
            } else {
                LoadingState(null, null, null)
            }
        } else {
            SuccessState(emptyList())
        }
        trafficItems0.value = null
        _searchQueryState.value = null
        _rentalState.value = null
        _priceState.value = null
        _availabilityState.value = null
        trafficItems3.value = null
        filterResults0.value = null
        if (normalizedUserId != null) {
            loadCars()
        }
    }

    fun loadCars() {
        val currentUserId = _userIdState.value
        loadCarsJob?.cancel(null)
        isRefreshing2.value = false
        // A blank id is handled like null: the list becomes empty and no request is made.
        if (currentUserId != null && !currentUserId.isBlank()) {
            loadCarsJob = viewModelScope.launch(block = LoadCarsLambda(0, currentUserId, this, null))
            return
        }
        _carsState.value = SuccessState(emptyList())
    }

    companion object {
        @JvmStatic
        fun onCarsResult(viewModel: CarsViewModel, userId: String, state: UiState<List<CarDto>>) {
            val stateFlow = viewModel._carsState
            // Results for a user that is no longer current are dropped, since a request may finish
            // after onUserChanged switched users.
            if (viewModel._userIdState.value != userId) {
                return
            }
            when (state) {
                is LoadingState -> {
                    // Loading never replaces a shown list, so cached cars stay visible while
                    // refreshing.
                    if (stateFlow.value !is SuccessState) {
                        stateFlow.value = state
                    }
                }

                is SuccessState -> {
                    // Each fresh list is written to the per-user cache before it is published.
                    // apply() writes asynchronously.
                    val editor: SharedPreferences.Editor = viewModel.preferenceManager.prefs.edit()
                    val key = "cars_$userId"
                    val json = viewModel.preferenceManager.json.encodeToString(
                        ListSerializer(CarDto.serializer()),
                        state.data
                    )
                    editor.putString(key, json)
                    editor.apply()
                    stateFlow.value = state
                }

                is ErrorState -> {
                    // An error keeps a list that is already shown and appears only when nothing
                    // was loaded.
                    if (stateFlow.value !is SuccessState) {
                        stateFlow.value = state
                    }
                }

                else -> {}
            }
        }
    }
}
