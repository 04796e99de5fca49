/*
 * Group membership event for a successful join, carrying its message.
 */
package app.ui.groups

data class JoinSuccessState(val message: String) : GroupMembershipEvent {
    override fun toString(): String = "JoinSuccess(message=$message)"
}
