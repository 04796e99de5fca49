/*
 * Serializable request body with an optional car plate and an optional identity string, each null
 * by default.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class VoucherRequestDto(
    val carPlate: VoucherCarPlateDto? = null,
    val identity: String? = null
)
