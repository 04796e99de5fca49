package app.carsearch.ui

import app.api.ApiService
import app.base.BaseViewModel
import app.core.platform.ApiResult
import app.core.platform.ConnectivityObserver
import app.core2.RemoteDataSource
import app.remote.CarSpecsLoader
import ir.ralbeto.app.data.network.dto.VoucherCarPlateDto
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.data.network.dto.VoucherResponseDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class PlateSearchViewModel(
    val apiService: ApiService,
    private val carSpecRepository: CarSpecsLoader,
    private val connectivityObserver: ConnectivityObserver
) : BaseViewModel() {

    val state = MutableStateFlow(
        PlateSearchUiState(
            searchState = PlateFilter.INSTANCE,
            selectedTab = QueryMode.BY_PLATE,
            iconMap = emptyMap(),
            carActions = emptyList(),
            vouchers = emptyList(),
            allUserCars = emptyList(),
            isInitializing = true
        )
    )
    val stateFlow = state.asStateFlow()

    /**
     * The specs load once, when the view model is created.
     */
    init {
        initialize()
        launchCoroutine({
            try {
                val map = carSpecRepository.loadAllSpecs()
                state.update {
                    it.copy(
                        iconMap = map,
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
     * A failed call, a null data field or any Exception gives an empty list. A null pChar is sent
     * as 0.
     */
    suspend fun fetchVouchers(
        p1: Int,
        pChar: Int?,
        p2: Int,
        p3: Int
    ): List<VoucherDataDto> {
        return try {
            val dto = VoucherCarPlateDto(p1, pChar ?: 0, p2, p3)
            val result = RemoteDataSource.safeCall { apiService.getVouchers(dto) }

            if (result is ApiResult.Success<*>) {
                // The unchecked cast relies on getVouchers succeeding with a VoucherResponseDto.
                val apiData = (result.data as VoucherResponseDto)
                apiData.data?: emptyList()
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * This also clears the national ID, phone number and OTP fields, not only the search results.
     */
    fun resetState() {
        state.update {
            it.copy(
                searchState = PlateFilter.INSTANCE,
                vouchers = emptyList(), allUserCars = emptyList(), selectedCar = null,
                nationalId = "", phoneNumber = "", otpValue = ""
            )
        }
        resetErrorState()
    }

    /**
     * The parameters take letterCode second. FetchCarInfoAction's constructor takes it last, so
     * match by name.
     */
    fun searchByPlate(numberA: String, letterCode: String, numberB: String, numberC: String) {
        launchCoroutine(FetchCarInfoAction(this, numberA, numberB, numberC, letterCode), true)
    }

}
