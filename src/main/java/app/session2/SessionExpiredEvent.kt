/*
 * Immutable value holding an id and a reason; equality compares both fields.
 */
package app.session2

data class SessionExpiredEvent(
    val id: Long,
    val reason: String
)
