/*
 * Serializable holder for user groups; an absent list decodes as empty.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class UserGroupsResponseData(
    val userGroups: List<UserGroupDto> = emptyList(),
)
