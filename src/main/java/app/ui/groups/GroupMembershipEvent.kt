package app.ui.groups

/**
 * One-off result of a membership action (join, leave, cancel, update, or an error), sent once to
 * the screen through the view model's event flow.
 */
interface GroupMembershipEvent
