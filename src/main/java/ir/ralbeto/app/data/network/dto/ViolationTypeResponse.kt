/*
 * Wraps a JSON response of violation types, where a missing data key decodes as an empty list.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ViolationTypeResponse(
    val status: String? = null,
    val code: String? = null,
    val data: List<ViolationTypeDto> = emptyList(),
)
