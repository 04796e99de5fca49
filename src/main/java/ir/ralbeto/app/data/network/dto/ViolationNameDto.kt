/*
 * Holds optional fa, en and ar strings; missing keys decode as null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class ViolationNameDto(
    val fa: String? = null,
    val en: String? = null,
    val ar: String? = null
)
