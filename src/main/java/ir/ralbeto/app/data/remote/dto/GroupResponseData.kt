/*
 * Serializable wrapper for a group list; a missing field decodes as empty.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GroupResponseData(
    val group: List<GroupDto> = emptyList(),
)
