/*
 * Holds one message string with its StatusType; equality compares both.
 */
package app.ui.lambdas

data class NotificationMessage(
    val message: String,
    val type: StatusType
)
