/*
 * Serializable config payload: a missing configuration decodes as null, a missing tileMenu as an
 * empty list.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class AppConfigResponse(
    val configuration: ConfigurationDto? = null,
    val tileMenu: List<TileMenuDto> = emptyList()
)
