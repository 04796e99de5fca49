package app.core.platform

/**
 * A one-time event that a view model sends to its screen (a message, a navigation).
 */
abstract class UiEvent
