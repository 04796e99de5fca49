/*
 * Serializable holder of optional strings fa and en, each null when absent.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class NameDetail(
    val fa: String? = null,
    val en: String? = null
)
