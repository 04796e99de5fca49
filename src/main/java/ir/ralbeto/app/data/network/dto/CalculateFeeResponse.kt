/*
 * Serializable fee response: status, code, en and fa are required, while ar and data default to
 * null when absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class CalculateFeeResponse(
    val status: String,
    val code: String,
    val en: String,
    val fa: String,
    val ar: String? = null,
    val data: FeeDataDto? = null
)
