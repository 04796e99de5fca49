package app.ui.groups

/**
 * Asks the screen to open the group [groupId].
 */
data class GroupIdEvent(val groupId: String)
