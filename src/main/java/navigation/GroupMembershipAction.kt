/*
 * Runs the cancel or leave action for one membership as a no-argument callback for the details
 * screen. Each run trims the membership id, finds the matching UserGroupDto among the view model's
 * groups, checks that its normalized status allows the action, and launches a
 * MembershipActionBlock in the view model scope with the group's own id. Any check that fails
 * reports a MembershipErrorState event through showMessage instead of throwing. A tap made while
 * the view model reports an active job is dropped without a message.
 */
package navigation

import androidx.lifecycle.viewModelScope
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupViewModel
import app.ui.groups.MembershipActionBlock
import app.ui.groups.MembershipErrorState
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

// Variant 0 cancels a pending membership request, any other variant leaves an active membership.
class GroupMembershipAction(
    @JvmField val membershipState: GroupViewModel,
    @JvmField val membership: GroupMembershipDetailsUiModel,
    @JvmField val variant: Int
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val membershipId: String = membership.membershipId.trim()
                // An id of only spaces, such as "  ", trims to "" and stops here with an error
                // message.
                if (membershipId.isBlank()) {
                    membershipState.showMessage("شناسه درخواست معتبر نیست")
                } else if (!membershipState.isAnyJobActive()) {
                    var group: UserGroupDto? = null
                    // Entries that are not UserGroupDto are skipped, and the first entry whose
                    // membership id matches wins because the loop breaks.
                    for (candidate in membershipState.getGroups().filterIsInstance<UserGroupDto>()) {
                        if (candidate.id == membershipId) {
                            group = candidate
                            break
                        }
                    }
                    if (group == null) {
                        membershipState.showMessage("اطلاعات درخواست پیدا نشد")
                        // A missing membership also triggers a reload of the list, so a stale
                        // selection can be refreshed.
                        membershipState.loadMembers(false)
                    } else {
                        val status = group.status
                        // The status is normalized before the lookup, so both "watingforconfirm"
                        // and "waitingforconfirm" count as pending, as do "pending" and
                        // "pendingreview".
                        if (!setOf("watingforconfirm", "waitingforconfirm", "pending", "pendingreview")
                                .contains(GroupViewModel.normalizeKey(status))
                        ) {
                            membershipState.showMessage("فقط درخواست در انتظار بررسی قابل لغو است")
                        } else {
                            val groupId = group.group.id
                            // The job is kept in submitJob, and the block receives the group's id
                            // rather than the membership id, with mode 0 for cancel.
                            membershipState.submitJob = membershipState.viewModelScope.launch {
                                MembershipActionBlock(membershipState, groupId, 0).invoke(this)
                            }
                        }
                    }
                }
            }
            else -> {
                val membershipId: String = membership.membershipId.trim()
                if (membershipId.isBlank()) {
                    // Same checks as cancel, but these messages refer to a membership rather than
                    // a request.
                    membershipState.showMessage("\u0634\u0646\u0627\u0633\u0647 \u0639\u0636\u0648\u06cc\u062a \u0645\u0639\u062a\u0628\u0631 \u0646\u06cc\u0633\u062a")
                } else if (!membershipState.isAnyJobActive()) {
                    var group: UserGroupDto? = null
                    for (candidate in membershipState.getGroups().filterIsInstance<UserGroupDto>()) {
                        if (candidate.id == membershipId) {
                            group = candidate
                            break
                        }
                    }
                    if (group == null) {
                        membershipState.showMessage("\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0639\u0636\u0648\u06cc\u062a \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f")
                        membershipState.loadMembers(false)
                    } else {
                        val status = group.status
                        // Only an active, confirmed or approved membership may be left; a pending
                        // one must be cancelled instead.
                        if (!setOf("active", "confirmed", "approved").contains(GroupViewModel.normalizeKey(status))) {
                            membershipState.showMessage("\u0641\u0642\u0637 \u0627\u0632 \u0639\u0636\u0648\u06cc\u062a \u0641\u0639\u0627\u0644 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u062e\u0627\u0631\u062c \u0634\u0648\u06cc\u062f")
                        } else {
                            val groupId = group.group.id
                            // Leaving is tracked in joinJob and runs the same action block with
                            // mode 2.
                            membershipState.joinJob = membershipState.viewModelScope.launch {
                                MembershipActionBlock(membershipState, groupId, 2).invoke(this)
                            }
                        }
                    }
                }
            }
        }
    }
}

// Shows the message the way the view model reports a failed membership action.
private fun GroupViewModel.showMessage(message: String) {
    // The emit runs in its own coroutine, so the caller returns before the event reaches
    // collectors.
    viewModelScope.launch { eventChannel.emit(MembershipErrorState(message)) }
}
