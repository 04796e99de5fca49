/*
 * Serializable body for a validation failure: a status code and per-field errors.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so a body missing either key still decodes.
 */
@Serializable
data class ValidationErrorResponse(
    val statusCode: Int? = null,
    val errors: List<FieldValidationError> = emptyList()
)
