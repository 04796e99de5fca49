/*
 * Runs one group membership action inside a coroutine, chosen by the action code given at
 * construction. The repository-backed actions wrap a repository request in a flow and collect it
 * with MembershipRequestCollector, which receives the same action code. Action 1 makes no request
 * and only emits to the view model's event channel.
 */
package app.ui.groups

import api.ApiFlowBlock
import ir.ralbeto.app.data.remote.dto.GroupMembershipActionRequest
import app.remote.GroupMembershipAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import requests.RequestBlock

/**
 * Coroutine body of the group membership actions.
 * [action]: 0 cancels the join request, 1 emits a [GroupIdEvent], 2 leaves the group,
 * 3 and 4 run the same repository request and differ only in how the result is collected.
 */
class MembershipActionBlock(
    private val viewModel: GroupViewModel,
    private val groupId: String,
    private val action: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * This returns only after the chosen branch's collection or emit has finished.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> {
                val request = GroupMembershipActionRequest(groupId)
                val repository = viewModel.groupRepository
                // The inner GroupMembershipAction code is not the outer one. Action 0 passes 0
                // (cancel join request) and action 2 passes 1 (leave group), each with its own
                // label for ApiFlowBlock.
                flow(ApiFlowBlock(GroupMembershipAction(0, repository, request)::invoke, "cancelJoinRequest", repository))
                    .collect(MembershipRequestCollector(viewModel, 0))
            }
            1 -> viewModel.eventChannel.emit(GroupIdEvent(groupId))
            2 -> {
                val request = GroupMembershipActionRequest(groupId)
                val repository = viewModel.groupRepository
                flow(ApiFlowBlock(GroupMembershipAction(1, repository, request)::invoke, "leaveGroup", repository))
                    .collect(MembershipRequestCollector(viewModel, 2))
            }
            // Actions 3 and 4 build no request object. RequestBlock gets only the repository and
            // the group id.
            3 -> {
                val repository = viewModel.groupRepository
                flow(RequestBlock(repository, groupId))
                    .collect(MembershipRequestCollector(viewModel, 3))
            }
            else -> {
                val repository = viewModel.groupRepository
                flow(RequestBlock(repository, groupId))
                    .collect(MembershipRequestCollector(viewModel, 4))
            }
        }
    }
}
