/*
 * Group membership event for a successful leave, carrying its message.
 */
package app.ui.groups

data class LeaveSuccessState(val message: String) : GroupMembershipEvent {
    override fun toString(): String = "LeaveSuccess(message=$message)"
}
