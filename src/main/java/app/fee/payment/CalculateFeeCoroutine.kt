/*
 * Looks up a plate's parking fee and publishes the outcome through the view model's errorState.
 * The plate parts arrive as strings and are turned into English digits and then parsed. The owner
 * lookup runs first, and its failure never stops the flow. The fee calculation then decides
 * between success and error. On success, vouchers are fetched, menu tiles are filtered into a
 * FeeCalculated state, and uiState is set back to IdleState.
 */
package app.fee.payment

import app.core.platform.ErrorResult
import app.core.platform.ApiSuccess
import app.core2.ApiErrorHandler
import app.core2.DigitNormalizer
import app.core2.DigitsEncoder
import app.support.letterToIndex
import ir.ralbeto.app.data.network.dto.CalculateFeeRequest
import ir.ralbeto.app.data.network.dto.CarInformationRequest
import ir.ralbeto.app.data.network.dto.CarPlate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

internal suspend fun PayFeeViewModel.loadFeesByPlate(
    degits: String, letter: String, firstNumber: String, LastNumber: String
) {
    // تبدیل رشته‌ها به عدد برای ساخت مدل
    val d1 = DigitNormalizer.toEnglishDigits(degits).toIntOrNull() ?: 0
    val d2 = DigitNormalizer.toEnglishDigits(firstNumber).toIntOrNull() ?: 0
    val d3 = DigitNormalizer.toEnglishDigits(LastNumber).toIntOrNull() ?: 0

    val letterIndex = letterToIndex(letter)

    // A part that fails to parse becomes 0 through the elvis fallback, so an input such as "ab"
    // for degits hits this error. d3 is not checked, so a last number of 0 still passes.
    if (d1 == 0 || d2 == 0) {
        errorState.value = ErrorState("پلاک شناسایی شده نامعتبر است")
        return
    }

    val carPlate = CarPlate(d1, letterIndex, d2, d3)

    var ownerId: String? = null
    // This flag stays true unless an owner id is found. It becomes shouldShowMobile, so the mobile
    // field shows whenever no owner is known, including when the lookup call fails.
    var isOwner = true

    // درخواست اول: دریافت اطلاعات مالک خودرو
    val carInfoResult = ApiErrorHandler.safeCall { apiService.getCarInformation(CarInformationRequest("carPlate", carPlate)) }
    if (carInfoResult is ApiSuccess) {
        val carData = carInfoResult.data.data?.firstOrNull()
        if (carData?.owner != null) {
            ownerId = carData.owner.id
            isOwner = false // ID پیدا شد
        }
    }

    // استفاده از ApiErrorHandler برای مدیریت درخواست
    val deviceId = sessionManager.deviceIdFlow.first() ?: "6798c7a5fd24c0b56b1547bd"
    // When the session flow holds no device id, the fixed fallback id from the line above is sent
    // instead.
    val calculationResult = ApiErrorHandler.safeCall { apiService.calculateFee(CalculateFeeRequest(deviceId, carPlate)) }

    when (calculationResult) {
        is ApiSuccess -> {
            val data = calculationResult.data.data
            if (data != null) {
                // Vouchers are requested only after a non-null fee result. A failed voucher call
                // gives an empty list rather than an error.
                val vouchers = fetchVouchers(d1, letterIndex, d2, d3)

                // Tiles are split by their tile tag and each group is sorted by ascending
                // position.
                val currentMenuItems = menuTiles.filter { it.tile == "carActionInPayment" }.sortedBy { it.position }

                val currentPaymentMethods = menuTiles.filter { it.tile == "paymentMethod" }.sortedBy { it.position }
                // The success state goes into errorState, not uiState. The digit parts are encoded
                // from the raw input strings while the letter is passed unchanged. tiles receives
                // the view model's own vouchers list, not the fetched vouchers.
                errorState.value = FeeCalculated(
                    result = ParkingSession(
                        inTime = data.input,
                        outTime = data.output,
                        parkTime = data.parkTime,
                        price = data.price,
                        debt = data.debt
                    ),
                    p1 = DigitsEncoder.encode(degits),
                    p2 = letter,
                    p3 = DigitsEncoder.encode(firstNumber),
                    p4 = DigitsEncoder.encode(LastNumber),
                    carActions = currentMenuItems,
                    paymentMethods = currentPaymentMethods,
                    iconMap = itemLabels,
                    vouchers = vouchers,
                    ownerId = ownerId,
                    shouldShowMobile = isOwner,
                    tiles = this@loadFeesByPlate.vouchers
                )
                uiState.update { IdleState() }
            } else {
                errorState.value = ErrorState("داده‌ای از سرور دریافت نشد")
            }
        }
        is ErrorResult -> {
            errorState.value = ErrorState(calculationResult.message)
            // A null code counts as 0, so only 5xx codes mark the message as server-side. For
            // example, 503 gives true and 404 gives false.
            val isServerMsg = (calculationResult.code ?: 0) >= 500
            showError(calculationResult.message, isServerMsg)
        }
    }
}
