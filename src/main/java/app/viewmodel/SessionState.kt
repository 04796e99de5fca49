package app.viewmodel

/**
 * Session state held by [AuthViewModel]; it starts and is reset as Idle.
 */
sealed class SessionState {
    object Idle : SessionState()
}
