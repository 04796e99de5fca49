package app.ui.shell

/** What the operator's history screen shows besides its list; [ErrorState] when the load failed. */
sealed class ScreenState
