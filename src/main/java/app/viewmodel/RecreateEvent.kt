package app.viewmodel

/**
 * One-time UI event: the activity is recreated.
 */
object RecreateEvent : UiEvent()
