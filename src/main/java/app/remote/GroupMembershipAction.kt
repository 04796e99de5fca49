/*
 * Kind 0 cancels joining the group and any other kind leaves it, each sending the stored request
 * and returning the API result.
 */
package app.remote

import ir.ralbeto.app.data.remote.dto.GroupMembershipActionRequest

class GroupMembershipAction(
    private val kind: Int,
    private val repository: ErrorMessageMapper,
    private val request: GroupMembershipActionRequest,
) {
    suspend operator fun invoke() = when (kind) {
        0 -> repository.api.cancelJoinGroup(request)
        else -> repository.api.leaveGroup(request)
    }
}
