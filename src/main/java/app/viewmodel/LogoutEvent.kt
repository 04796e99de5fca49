package app.viewmodel

/**
 * One-time UI event: signed out; state is cleared and the app goes to the login screen.
 */
object LogoutEvent : UiEvent()
