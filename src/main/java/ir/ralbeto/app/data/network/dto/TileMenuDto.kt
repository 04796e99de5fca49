/*
 * Serializable description of one menu tile; destination and tile must be present, the other
 * fields fall back to null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TileMenuDto(
    val icon: String? = null,
    val image: String? = null,
    val destination: String,
    val title: TitleDto? = null,
    val tile: String
)
