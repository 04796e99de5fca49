/*
 * Serializable payload carrying one group string, which is required because it has no default.
 */
package ir.ralbeto.app.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GroupMembershipActionRequest(
    val group: String
)
