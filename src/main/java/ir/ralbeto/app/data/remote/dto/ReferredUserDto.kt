/*
 * Decodes the nested referred object, keeping just its required mobile string.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReferredUserDto(
    @SerialName("mobile")
    val mobile: String
)
