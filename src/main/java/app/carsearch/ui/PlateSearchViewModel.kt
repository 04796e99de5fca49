/*
 * Holds the car search screen state in one MutableStateFlow and drives two lookups. Plate searches
 * go through FetchCarInfoAction. Owner searches take two steps: searchByOwner asks for a code,
 * then verifyOtp sends it with the stored national ID and phone. Each request runs through launch
 * and ApiErrorHandler.safeCall, and its outcome is written back into searchState. Field setters
 * store raw input, and digits are normalized only when requests are built. Car specs load once,
 * when the view model is created.
 */
package app.carsearch.ui

import app.api.ApiService
import app.base.BaseViewModel
import app.core.platform.ApiSuccess
import app.core.platform.ConnectivityObserver
import app.core.platform.ErrorResult
import ir.ralbeto.app.data.network.dto.CarInformationData
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import searchmodel.OtpSent
import app.core2.ApiErrorHandler
import app.core2.DigitNormalizer
import app.remote.CarSpecsLoader
import ir.ralbeto.app.data.network.dto.VoucherCarPlateDto
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.data.network.dto.VoucherRequestDto
import ir.ralbeto.app.data.network.dto.VoucherResponseDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PlateSearchViewModel(
    val apiService: ApiService,
    private val carSpecRepository: CarSpecsLoader,
    private val connectivityObserver: ConnectivityObserver
) : BaseViewModel() {

    /**
     * Single source of truth for the screen; every change goes through update with copy, so
     * concurrent writers keep each other's fields.
     */
    val state = MutableStateFlow(
        PlateSearchUiState(
            searchState = PlateFilter.INSTANCE,
            selectedTab = QueryMode.BY_PLATE,
            iconMap = emptyMap(),
            carActions = emptyList(),
            vouchers = emptyList(),
            allUserCars = emptyList(),
            selectedCar = null,
            isInitializing = true,
            carSpecs = null,
            nationalId = "",
            phoneNumber = "",
            otpValue = ""
        )
    )
    /**
     * Read-only view for the UI; writes happen through this class's methods or through the public
     * state directly.
     */
    val stateFlow = state.asStateFlow()

    init {
        observeConnectivity()
        launch({
            // The finally block clears isInitializing even when loading specs throws, so the
            // screen can't stay stuck in its initial state.
            try {
                val specs = carSpecRepository.loadCarSpecs()
                state.update {
                    it.copy(
                        carSpecs = specs,
                        carActions = listOf()
                    )
                }
            } finally {
                state.update { it.copy(isInitializing = false) }
            }
        }, false)
    }

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver


    /**
     * Never throws: any failure, whether returned by safeCall or thrown, gives an empty list, and
     * a null letter index is sent as 0.
     */
    suspend fun fetchVouchers(
        p1: Int,
        pChar: Int?,
        p2: Int,
        p3: Int
    ): List<VoucherDataDto> {
        return try {
            val dto = VoucherCarPlateDto(p1, pChar ?: 0, p2, p3)
            val result = ApiErrorHandler.safeCall { apiService.getVouchers(VoucherRequestDto(carPlate = dto)) }

            if (result is ApiSuccess) {
                result.data.data
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Keeps selectedTab, iconMap, carActions and carSpecs; clears everything tied to one search or
     * form entry, and also clears the shared error.
     */
    fun resetState() {
        state.update {
            it.copy(
                searchState = PlateFilter.INSTANCE,
                vouchers = emptyList(), allUserCars = emptyList(), selectedCar = null,
                nationalId = "", phoneNumber = "", otpValue = ""
            )
        }
        clearError()
    }

    /**
     * The argument order differs: letterCode comes second here, but FetchCarInfoAction takes the
     * three numbers first and the letter last.
     */
    fun searchByPlate(numberA: String, letterCode: String, numberB: String, numberC: String) {
        launch(FetchCarInfoAction(this, numberA, numberB, numberC, letterCode), true)
    }

    fun selectTab(tab: QueryMode) {
        // The tab is set before resetState runs, and it survives because resetState leaves
        // selectedTab untouched.
        state.update { it.copy(selectedTab = tab) }
        resetState()
    }

    /**
     * Stores the text as typed; digits are normalized only when a request is built.
     */
    fun onNationalIdChange(value: String) = state.update { it.copy(nationalId = value) }

    fun onPhoneChange(value: String) = state.update { it.copy(phoneNumber = value) }

    fun onOtpChange(value: String) = state.update { it.copy(otpValue = value) }

    /** Asks the server to send a code to the owner's mobile; the owner's cars come with the code. */
    fun searchByOwner(nationalId: String?, mobile: String?) {
        launch({
            // Null inputs stay null in the request; only present values are normalized.
            val request = CarInformationRequest("nationalCode", null, nationalId?.let { DigitNormalizer.toEnglishDigits(it) }, mobile?.let { DigitNormalizer.toEnglishDigits(it) }, null)
            // On success the code field is cleared for fresh entry; failures only set SearchError
            // and do not call showError.
            when (val result = ApiErrorHandler.safeCall { apiService.getCarInformation(request) }) {
                is ApiSuccess -> state.update { it.copy(searchState = OtpSent, otpValue = "") }
                is ErrorResult -> state.update { it.copy(searchState = SearchError(result.message)) }
            }
        }, true)
    }

    /** Sends the owner's code with the national code and mobile; the owner's cars are offered to pick from. */
    fun verifyOtp(otp: String) {
        // State is read before launching, so the national ID and phone used are those present when
        // verifyOtp is called.
        val current = state.value
        launch({
            val nationalCode = current.nationalId.orEmpty()
            val mobile = current.phoneNumber.orEmpty()
            // Any blank field stops here with a local error, and no request is sent.
            if (nationalCode.isBlank() || mobile.isBlank() || otp.isBlank()) {
                state.update { it.copy(searchState = SearchError("اطلاعات ناقص است")) }
                return@launch
            }
            val request = CarInformationRequest("nationalCode&mobile", null, DigitNormalizer.toEnglishDigits(nationalCode), DigitNormalizer.toEnglishDigits(mobile), otp)
            when (val result = ApiErrorHandler.safeCall { submitCarInformation(request) }) {
                is ApiSuccess -> {
                    val cars = result.data.data.orEmpty()
                    // An empty or null list becomes SearchError; otherwise the cars are offered
                    // through MultipleCarsFound, even when there is only one.
                    state.update { if (cars.isEmpty()) it.copy(searchState = SearchError("اطلاعاتی یافت نشد")) else it.copy(searchState = MultipleCarsFound(cars), allUserCars = cars) }
                }
                is ErrorResult -> {
                    // Failures use OtpVerificationError rather than SearchError; a missing code
                    // counts as 0 for the showError flag.
                    state.update { it.copy(searchState = OtpVerificationError(result.message)) }
                    showError(result.message, (result.code ?: 0) >= 500)
                }
            }
        }, true)
    }

    /**
     * Returns to the form but keeps the entered national ID and phone, clearing only the code.
     */
    fun backToForm() = state.update { it.copy(searchState = PlateFilter.INSTANCE, otpValue = "") }

    fun selectCar(car: Any?) {
        // Anything that isn't a CarInformationData, including null, is ignored.
        val selected = car as? CarInformationData ?: return
        state.update { it.copy(searchState = OwnerSuccess(selected), selectedCar = selected) }
    }

    fun resetSearch() = resetState()

}
