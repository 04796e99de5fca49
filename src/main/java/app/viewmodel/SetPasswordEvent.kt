package app.viewmodel

/**
 * One-time UI event: a new user signed in; the app goes to the set-password screen.
 */
object SetPasswordEvent : UiEvent()
