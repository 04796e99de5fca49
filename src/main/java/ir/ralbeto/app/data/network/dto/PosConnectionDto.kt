/*
 * Serializable POS connection settings; a missing key decodes as null, and the port is kept as
 * text.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PosConnectionDto(
    val protocol: String? = null,
    val ip: String? = null,
    val port: String? = null,
)
