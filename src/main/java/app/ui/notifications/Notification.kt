/*
 * Holds one notification; time is already text and is shown exactly as given.
 */
package app.ui.notifications

data class Notification(
    val title: String,
    val message: String,
    val time: String
)
