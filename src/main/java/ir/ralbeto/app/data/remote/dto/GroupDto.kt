/*
 * Serializable group record whose properties all have defaults, so JSON missing those keys decodes
 * to empty strings, empty lists or null.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GroupDto(
    val id: String = "",
    val name: String = "",
    val complex: String = "",
    val parking: List<String> = emptyList(),
    val rules: String? = null,
    val joinField: List<String> = emptyList(),
    val maxCarPlate: Int? = null,
    val allowJoin: Boolean? = null
)
