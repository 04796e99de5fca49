package app.viewmodel

/**
 * One-time UI event: sign-in finished; the app goes to its home route.
 */
object LoginSuccessEvent : UiEvent()
