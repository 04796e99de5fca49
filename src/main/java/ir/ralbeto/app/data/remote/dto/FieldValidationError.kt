/*
 * Serializable holder for one field's validation error, where every property may be absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FieldValidationError(
    val field: String? = null,
    val code: String? = null,
    val message: String? = null
)
