package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

/**
 * The operator menu: `{ "data": [TileMenu] }`; a missing list decodes as null.
 */
@Serializable
data class TileMenuResponse(
    val data: List<TileMenu>? = null
)
