/*
 * Carries the message of a successful update as a GroupMembershipEvent.
 */
package app.ui.groups

internal data class UpdateSuccess(val message: String) : GroupMembershipEvent
