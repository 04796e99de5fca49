/*
 * Holds three optional color strings for a tile; each decodes as null when its field is absent.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TileColor(
    val fg: String? = null,
    val bg: String? = null,
    val border: String? = null
)
