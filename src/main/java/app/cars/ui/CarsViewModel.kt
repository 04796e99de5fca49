/*
 * Keeps the cars screens' state: the user's car list, a car's details, traffic data, fines, the
 * specs list, registry inquiries and add, edit and delete requests, each in its own StateFlow for
 * the UI to read. Each load runs in viewModelScope and keeps its Job in a field, so a repeat call
 * cancels the earlier one before launching. onUserChanged starts work for a new user: it cancels
 * the per-user jobs, clears their states, shows any cached list and calls loadCars, whose results
 * come back through onCarsResult.
 */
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
import app.support.toDateRange
import ir.ralbeto.app.data.remote.dto.AddCarRequestDto
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarSpecItemDto
import ir.ralbeto.app.data.remote.dto.UpdateCarRequestDto
import ir.ralbeto.app.data.remote.dto.UpdateCarSettingsRequestDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import kotlinx.serialization.builtins.ListSerializer

class CarsViewModel(
    val carRepository: ResponseParser,
    val preferenceManager: AppPreferences
) : ViewModel() {

    /**
     * False until the first onUserChanged call, so that call always goes through, even for a null
     * user that matches the initial null state.
     */
    var userIdInitialized: Boolean = false
    /**
     * Each Job field keeps the latest launch of its load so the next call can cancel it; null
     * means nothing was launched yet.
     */
    var loadCarsJob: Job? = null
    var trafficJob: Job? = null
    var trafficItemsJob: Job? = null
    var searchJob: Job? = null
    var rentalJob: Job? = null
    var priceJob: Job? = null
    var filterJob: Job? = null
    var availabilityJob: Job? = null

    /**
     * Starts as Loading with no data; onUserChanged, loadCars and onCarsResult write it.
     */
    val _carsState = MutableStateFlow<UiState<List<CarDto>>>(LoadingState(null, null, null))
    val carsFlow: StateFlow<UiState<List<CarDto>>> = _carsState.asStateFlow()

    val isRefreshing2 = MutableStateFlow(false)
    val isRefreshingFlow: StateFlow<Boolean> = isRefreshing2.asStateFlow()

    val _detailState = MutableStateFlow<UiState<CarCatalogDto>>(LoadingState(null, null, null))
    val detailFlow: StateFlow<UiState<CarCatalogDto>> = _detailState.asStateFlow()

    val _trafficState = MutableStateFlow<UiState<Any?>>(LoadingState(null, null, null))
    val trafficFlow: StateFlow<UiState<Any?>> = _trafficState.asStateFlow()

    val trafficItems0 = MutableStateFlow<CarDto?>(null)

    // The car a link names, which the garage selects and shows in its details sheet once listed.
    val openCarId = MutableStateFlow<String?>(null)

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
    var addCarJob: Job? = null
    var editCarJob: Job? = null
    var deleteCarJob: Job? = null
    var modelsJob: Job? = null
    var inquiryJob: Job? = null

    /** The car specs list (makes and models) that the add sheet offers. */
    val modelsState = MutableStateFlow<UiState<List<CarSpecItemDto>>?>(null)
    /**
     * Add, edit and delete each report through one of these; null means no request yet, and submit
     * moves it to Loading, then Success or Error.
     */
    val addCarState = MutableStateFlow<UiState<Unit>?>(null)
    val updateCarState = MutableStateFlow<UiState<Unit>?>(null)
    val deleteCarState = MutableStateFlow<UiState<Unit>?>(null)
    val isSubmitting = MutableStateFlow(false)
    /** The active plate inquiry (the registry's cars of the user join the garage). */
    val inquiryState = MutableStateFlow<UiState<Unit>?>(null)

    /**
     * The detail state starts as Loading, so construction always launches the detail job; the
     * check skips the launch only when a Success is already there.
     */
    init {
        if (_detailState.value !is SuccessState) {
            detailJob?.cancel(null)
            detailJob = viewModelScope.launch(block = CarErrorFlowCollector(this, null, 3))
        }
    }

    /**
     * Cancels the running fines load before clearing, so a late response cannot refill the state
     * after it was set to null.
     */
    fun clearViolations() {
        availabilityJob?.cancel(null)
        _availabilityState.value = null
    }

    /**
     * Loads the fines of [carId] issued in the [range] choice, in every status; the list is
     * published in the availability state. An earlier load is cancelled first.
     */
    fun loadViolations(carId: String, range: CarsListMarker, language: String?) {
        clearViolations()
        // A null language falls back to "fa" before the range choice is turned into start and end
        // dates.
        val epoch = toDateRange(range, language ?: "fa")
        availabilityJob = viewModelScope.launch {
            _availabilityState.value = LoadingState<List<Any>>()
            _availabilityState.value = try {
                val response = carRepository.api.getCarViolations(carId, epoch.startDate, epoch.endDate, null)
                val body = response.body()
                // A body with success null counts as success; only an explicit false turns a
                // successful response into an error.
                if (response.isSuccessful && body != null && body.success != false) {
                    SuccessState(body.data.orEmpty(), body.message, response.code())
                } else {
                    ErrorState<List<Any>>(
                        carRepository.extractServerMessage(response.errorBody()?.string())
                            ?: body?.message ?: "دریافت تخلفات خودرو با خطا مواجه شد.",
                        response.code()
                    )
                }
            } catch (cause: CancellationException) {
                // Rethrown so that a cancel from clearViolations ends the coroutine quietly;
                // otherwise the Exception branch below would turn it into an ErrorState.
                throw cause
            } catch (cause: Exception) {
                ErrorState<List<Any>>(carRepository.describeFailure(cause))
            }
        }
    }

    /** Loads the car specs list once; a list already loaded is kept. */
    fun loadCarModels() {
        // Only a Success skips the load; a null, Loading or Error state starts a new one.
        if (modelsState.value is SuccessState) return
        modelsJob?.cancel(null)
        modelsJob = viewModelScope.launch {
            app.remote.CarDataLoader(carRepository).loadCarSpecsList().collect { modelsState.value = it }
        }
    }

    /**
     * Asks the registry for the user's cars; the fee is taken from the wallet. After a success the
     * list is loaded again, so cars that the registry added show.
     */
    fun updateCarListFromNaja() {
        inquiryJob?.cancel(null)
        inquiryJob = viewModelScope.launch {
            // Each emitted state is published; loadCars cancels any list load already running
            // before it starts again.
            app.remote.CarDataLoader(carRepository).updateCarList().collect { state ->
                inquiryState.value = state
                if (state is SuccessState) loadCars()
            }
        }
    }

    fun addCar(request: AddCarRequestDto) {
        addCarJob?.cancel(null)
        addCarJob = submit(addCarState) { carRepository.api.addCar(request) }
    }

    fun updateCar(request: UpdateCarRequestDto) {
        // updateCar and updateCarSettings share editCarJob and updateCarState, so starting either
        // cancels a pending call of the other and both report in the same state.
        editCarJob?.cancel(null)
        editCarJob = submit(updateCarState) { carRepository.api.updateCar(request) }
    }

    fun updateCarSettings(request: UpdateCarSettingsRequestDto) {
        editCarJob?.cancel(null)
        editCarJob = submit(updateCarState) { carRepository.api.updateCarSettings(request) }
    }

    fun deleteCar(carId: String) {
        deleteCarJob?.cancel(null)
        deleteCarJob = submit(deleteCarState) { carRepository.api.deleteCar(carId) }
    }

    /**
     * Runs one change of the garage: the state goes Loading, then Success or the server's error
     * message; after a success the list is loaded again so that the change shows.
     */
    private fun submit(state: MutableStateFlow<UiState<Unit>?>, call: suspend () -> Response<ResponseBody>): Job =
        viewModelScope.launch {
            isSubmitting.value = true
            state.value = LoadingState()
            try {
                val response = call()
                // A success reads the body and a failure reads the error body, and the same parser
                // extracts the message from either one.
                val raw = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
                val message = carRepository.extractServerMessage(raw)
                state.value = if (response.isSuccessful) {
                    SuccessState(Unit, message, response.code())
                } else {
                    ErrorState(message ?: "خطا در ثبت اطلاعات خودرو", response.code())
                }
                // The reload runs after the state is published, and it replaces any list load
                // already running.
                if (response.isSuccessful) loadCars()
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Exception) {
                state.value = ErrorState(carRepository.describeFailure(cause))
            } finally {
                isSubmitting.value = false
            }
        }

    fun refreshTraffic(forceRefresh: Boolean) {
        // Example: with a Success state, refreshTraffic(false) returns at once and
        // refreshTraffic(true) cancels trafficJob and loads again; any other state always loads.
        if (!forceRefresh && _trafficState.value is SuccessState) {
            return
        }
        trafficJob?.cancel(null)
        trafficJob = viewModelScope.launch(block = LoadLambda(this, null, 7))
    }

    fun onUserChanged(userId: String?) {
        // Example: " u1 " becomes "u1", while null, "" and "   " all become null, which means no
        // user.
        val normalizedUserId = userId?.trim()?.takeIf { !it.isBlank() }
        // After the first call, a repeat call with the same normalized id does nothing, so none of
        // the jobs or states below are touched.
        if (userIdInitialized && _userIdState.value == normalizedUserId) {
            return
        }
        userIdInitialized = true
        _userIdState.value = normalizedUserId
        // These per-user jobs are cancelled and their states cleared below so data of the previous
        // user stops arriving and showing.
        loadCarsJob?.cancel(null)
        searchJob?.cancel(null)
        rentalJob?.cancel(null)
        priceJob?.cancel(null)
        filterJob?.cancel(null)
        availabilityJob?.cancel(null)
        trafficItemsJob?.cancel(null)
        _preparingUserData3.value = false
        isRefreshing2.value = false
        _carsState.value = if (normalizedUserId != null) {
            // Show the cars cached for this user until the fresh list arrives.
            val json = preferenceManager.prefs.getString("cars_$normalizedUserId", null)
            val cachedCars = if (json != null) {
                try {
                    preferenceManager.json.decodeFromString(ListSerializer(CarDto.serializer()), json)
                } catch (e: Exception) {
                    // Bad cached JSON is treated as no cache, so the screen shows Loading instead
                    // of failing.
                    null
                }
            } else null
            if (cachedCars != null) {
                SuccessState(cachedCars)
            } else {
                LoadingState(null, null, null)
            }
        } else {
            // With no user there is nothing to load, so an empty list is shown and loadCars is not
            // called.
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
        // The id is read once before the launch, so the load and its results are bound to the user
        // current at call time.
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
            // Drops results of a load started for a user who is no longer current.
            if (viewModel._userIdState.value != userId) {
                return
            }
            when (state) {
                is LoadingState -> {
                    // Loading and Error never replace a Success, so a cached or earlier list stays
                    // on screen when a refresh starts or fails.
                    if (stateFlow.value !is SuccessState) {
                        stateFlow.value = state
                    }
                }

                is SuccessState -> {
                    // Each Success is written to the user's cache under "cars_" plus the id before
                    // it is shown; apply writes in the background and reports no failure.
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
                    if (stateFlow.value !is SuccessState) {
                        stateFlow.value = state
                    }
                }

                else -> {}
            }
        }
    }
}
