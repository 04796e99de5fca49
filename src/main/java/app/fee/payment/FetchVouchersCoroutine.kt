/*
 * Requests the vouchers linked to one plate and returns their list, or an empty list when the safe
 * call does not succeed.
 */
package app.fee.payment

import app.core.platform.ApiSuccess
import app.core2.ApiErrorHandler
import ir.ralbeto.app.data.network.dto.VoucherCarPlateDto
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.data.network.dto.VoucherRequestDto

internal suspend fun PayFeeViewModel.fetchVouchers(
        lettersNumber: Int, LettersIndex: Int,
        firstDegit: Int, lastDegit: Int
    ): List<VoucherDataDto> {
        val result = ApiErrorHandler.safeCall {
            // The fields map by position: lettersNumber to fd, LettersIndex to char, firstDegit to
            // sd, lastDegit to city.
            apiService.getVouchers(
                VoucherRequestDto(
                    carPlate = VoucherCarPlateDto(
                        fd = lettersNumber, char = LettersIndex,
                        sd = firstDegit, city = lastDegit
                    )
                )
            )
        }
        // Only ApiSuccess yields data. Any error result ends in emptyList, so a caller sees the
        // same result for a failure and for a plate without vouchers.
        if (result is ApiSuccess) {
            return result.data.data
        }
        return emptyList()
    }
