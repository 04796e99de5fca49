/*
 * A root navigation route that carries the id of a group to join.
 */
package app.navigation

data class JoinGroupById(
    val groupId: String
) : RootRoute
