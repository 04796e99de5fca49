package app.ui.groups

/**
 * Instances with the same message are equal, as for any data class.
 */
data class MembershipErrorState(val message: String) : GroupMembershipEvent {
    /**
     * Logs as Error(message=…) rather than the class name.
     */
    override fun toString(): String = "Error(message=$message)"
}
