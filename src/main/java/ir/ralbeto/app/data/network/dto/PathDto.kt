/*
 * A serializable wrapper that holds exactly one NameDto under the key "name".
 */
package ir.ralbeto.app.data.network.dto

import kotlinx.serialization.Serializable

@Serializable
data class PathDto(
    val name: NameDto,
)
