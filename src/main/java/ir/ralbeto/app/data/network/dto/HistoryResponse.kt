/*
 * Serializable response whose defaults let missing status, message or data fields decode as null
 * or an empty list.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class HistoryResponse(
    val status: String? = null,
    val code: String? = null,
    val fa: String? = null,
    val en: String? = null,
    val data: List<HistoryItemDto> = emptyList(),
)
