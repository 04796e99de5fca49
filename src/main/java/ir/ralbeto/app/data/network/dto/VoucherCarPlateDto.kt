/*
 * Serializable voucher car plate in which char is required, while fd, sd and city default to null
 * when absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VoucherCarPlateDto(@SerialName("fd") val fd: Int? = null, @SerialName("char") val char: Int, @SerialName("sd") val sd: Int? = null, @SerialName("city") val city: Int? = null)
