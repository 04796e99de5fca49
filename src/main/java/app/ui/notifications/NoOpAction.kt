/*
 * A shared lambda that does nothing, for slots that require a callback.
 */
package app.ui.notifications

val NoOpAction = { }
