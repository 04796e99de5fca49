/*
 * Serializable tile entry; name is required, while title and description default to null.
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class Tile(
    val name: String,
    val title: LocalizedString? = null,
    val description: String? = null
)
