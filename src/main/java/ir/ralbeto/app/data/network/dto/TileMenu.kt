/*
 * Serializable menu entry; only image and description default to null, while destination is
 * nullable without a default.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class TileMenu(
    val name: LocalizedString,
    val title: LocalizedString,
    val status: String,
    val destination: String?,
    val position: Int,
    val image: String? = null,
    val description: String? = null,
    val tile: String
)
