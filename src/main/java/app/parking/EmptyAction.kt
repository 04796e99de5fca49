/*
 * Provides a shared callback that does nothing, for places that need a no-op action.
 */
package app.parking

internal val EmptyAction: () -> Unit = {}
