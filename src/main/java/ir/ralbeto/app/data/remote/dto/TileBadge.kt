/*
 * Holds a badge's title and color text; any field missing from the serialized input decodes as
 * null.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class TileBadge(
    val title: String? = null,
    val color: String? = null
)
