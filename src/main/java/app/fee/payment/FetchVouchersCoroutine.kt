package app.fee.payment

import app.core.platform.ApiSuccess
import app.core2.ApiErrorHandler
import ir.ralbeto.app.data.network.dto.VoucherCarPlateDto
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.data.network.dto.VoucherRequestDto

/**
 * Returns an empty list both on any API error and on a success with null data, so callers cannot
 * tell failure from no vouchers.
 */
internal suspend fun PayFeeViewModel.fetchVouchers(
        lettersNumber: Int, LettersIndex: Int,
        firstDegit: Int, lastDegit: Int
    ): List<VoucherDataDto> {
        val result = ApiErrorHandler.safeCall {
            // The fields map by position: lettersNumber to degit1, LettersIndex to letterNumber,
            // firstDegit to degit2, lastDegit to degit3.
            apiService.getVouchers(
                VoucherRequestDto(
                    carPlate = VoucherCarPlateDto(
                        degit1 = lettersNumber, letterNumber = LettersIndex,
                        degit2 = firstDegit, degit3 = lastDegit
                    )
                )
            )
        }
        if (result is ApiSuccess) {
            val data = result.data.data
            if (data != null) {
                return data
            }
        }
        return emptyList()
    }
