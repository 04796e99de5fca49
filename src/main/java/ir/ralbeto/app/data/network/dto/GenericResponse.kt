/*
 * Serializable status, code and en, fa and ar texts; any absent key decodes as null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class GenericResponse(
    val status: String? = null,
    val code: String? = null,
    val en: String? = null,
    val fa: String? = null,
    val ar: String? = null
)
