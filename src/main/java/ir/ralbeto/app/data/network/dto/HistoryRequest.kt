/*
 * Holds history query filters for serialization; only parking is required, and the rest default to
 * null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class HistoryRequest(
    val parking: String,
    val path: List<String>? = null,
    val startDate: Long? = null,
    val endDate: Long? = null,
    val carPlate: CarPlate? = null
)
