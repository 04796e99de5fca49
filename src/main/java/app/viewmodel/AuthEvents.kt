package app.viewmodel

/**
 * One-time UI event: the password is set; the app goes to the rules screen.
 */
object AuthEvents : UiEvent()
