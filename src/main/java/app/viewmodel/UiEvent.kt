package app.viewmodel

/**
 * One-time event from [AuthViewModel]: navigation after sign-in, sign-out or set-password, a
 * message, a URL to open, or a restart of the activity.
 */
abstract class UiEvent {
    object Restart : UiEvent()
}
