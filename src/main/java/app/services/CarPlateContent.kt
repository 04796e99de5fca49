/*
 * Renders a voucher's car plate with NexCompactLicensePlate, passing fd, sd and city as strings
 * (empty when missing) and char through mapDigitToLetter.
 */
package app.services

import androidx.compose.runtime.Composable
import app.support.mapDigitToLetter
import ir.ralbeto.app.data.network.dto.VoucherDataDto
import ir.ralbeto.app.screens.NexCompactLicensePlate

@Composable
fun CarPlateContent(voucher: VoucherDataDto) {
    NexCompactLicensePlate((voucher.carPlate?.fd ?: "").toString(), mapDigitToLetter(voucher.carPlate?.char.toString()), (voucher.carPlate?.sd ?: "").toString(), (voucher.carPlate?.city ?: "").toString())
}
