/*
 * Runs one plate lookup as a suspend callback for PlateSearchViewModel. It clears earlier results,
 * turns the three number strings and the letter into a CarPlate, starts the voucher request in
 * parallel, and then calls the car-information API. Every outcome is written to the view model's
 * state: either OwnerSuccess with the first car and its vouchers, or SearchError. Server errors
 * with code 500 or above are also passed to showError.
 */
package app.carsearch.ui

import app.core2.DigitNormalizer
import app.core2.ApiErrorHandler
import app.support.letterToIndex
import app.core.platform.ApiSuccess
import app.core.platform.ErrorResult
import androidx.lifecycle.viewModelScope
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.network.dto.CarPlate
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

class FetchCarInfoAction(
    private val viewModel: PlateSearchViewModel,
    private val numberA: String,
    private val numberB: String,
    private val numberC: String,
    private val letterCode: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Clears the results of any earlier search first, so a failed or incomplete lookup never
        // leaves an old car or old vouchers on screen.
        viewModel.state.update { 
            it.copy(
                searchState = OwnerFilter.INSTANCE,
                vouchers = emptyList(),
                allUserCars = emptyList(),
                selectedCar = null
            )
        }

        // Input is normalized to ASCII digits first, and blank or non-numeric text becomes 0:
        // "12a" gives 0. The check below rejects that for the first two numbers.
        val pNum = DigitNormalizer.toEnglishDigits(numberA).toIntOrNull() ?: 0
        val pNumPos1 = DigitNormalizer.toEnglishDigits(numberB).toIntOrNull() ?: 0
        val pNumPos2 = DigitNormalizer.toEnglishDigits(numberC).toIntOrNull() ?: 0
        val pCharIdx = letterToIndex(letterCode)

        // Only the first two numbers are required; a missing third number goes through as 0.
        if (pNum == 0 || pNumPos1 == 0) {
            viewModel.state.update { it.copy(searchState = SearchError("پلاک ناقص است. لطفا شماره‌ها را کامل کنید.")) }
            return
        }

        val carPlate = CarPlate(pNum, pCharIdx, pNumPos1, pNumPos2)
        
        // Vouchers are loaded in parallel with the car information request
        val voucherJob = viewModel.viewModelScope.async {
            viewModel.fetchVouchers(pNum, pCharIdx, pNumPos1, pNumPos2)
        }

        val request = CarInformationRequest("carPlate", carPlate, null, null, null)
        val result = ApiErrorHandler.safeCall { viewModel.apiService.getCarInformation(request) }
        
        when (result) {
            is ApiSuccess -> {
                val carData = result.data.data
                if (carData.isNullOrEmpty()) {
                    val message = result.data.fa ?: "خودرو یافت نشد"
                    viewModel.state.update { it.copy(searchState = SearchError(message)) }
                } else {
                    // Vouchers are awaited only once a car is found; on the other paths the async
                    // result is not used.
                    val vouchers = voucherJob.await()
                    viewModel.state.update { 
                        it.copy(
                            searchState = OwnerSuccess(carData[0]),
                            vouchers = vouchers,
                            allUserCars = listOf(carData[0]),
                            selectedCar = carData[0] 
                        ) 
                    }
                }
            }
            is ErrorResult -> {
                val msg = result.message
                viewModel.state.update { it.copy(searchState = SearchError(msg)) }
                // A missing code counts as 0, so only codes of 500 and above set the second flag.
                viewModel.showError(msg, (result.code ?: 0) >= 500)
            }
        }
    }
}
