package app.ui.groups

import api.ApiFlowBlock
import ir.ralbeto.app.data.remote.dto.GroupMembershipActionRequest
import app.ui.widgets.zd_2
import kotlinx.coroutines.CoroutineScope
import repository.MembershipRequestCall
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
     * Any action other than 0 to 3, including negatives and values above 4, falls into the else
     * branch and behaves like 4.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (action) {
            0 -> {
                val request = GroupMembershipActionRequest(groupId)
                val repository = viewModel.repository
                // Cancel and leave build the same request type and differ only in the label, the
                // trailing number passed to MembershipRequestCall and the collector code.
                zd_2(ApiFlowBlock(MembershipRequestCall(repository, request, null, 0), "cancelJoinRequest", repository, null))
                    .collect(MembershipResultCollector(viewModel, 0))
            }
            // This is the only branch that makes no repository call.
            1 -> viewModel.events.emit(GroupIdEvent(groupId))
            2 -> {
                val request = GroupMembershipActionRequest(groupId)
                val repository = viewModel.repository
                zd_2(ApiFlowBlock(MembershipRequestCall(repository, request, null, 1), "leaveGroup", repository, null))
                    .collect(MembershipResultCollector(viewModel, 2))
            }
            3 -> {
                val repository = viewModel.repository
                // This is the same request as the else branch; only the collector code, 3 here and
                // 4 there, differs.
                zd_2(RequestBlock(repository, groupId, null, 14))
                    .collect(MembershipResultCollector(viewModel, 3))
            }
            else -> {
                val repository = viewModel.repository
                zd_2(RequestBlock(repository, groupId, null, 14))
                    .collect(MembershipResultCollector(viewModel, 4))
            }
        }
    }
}
