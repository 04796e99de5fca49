package app.auth

/**
 * State of the older operator app's sign-in and registration forms.
 */
abstract class AuthState

/** The device registration went through. */
object AuthSuccess : AuthState()
