/*
 * Holds a name under fa and en keys; either may be missing and stays null.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CarViolationNameDto(
    val fa: String? = null,
    val en: String? = null
)
