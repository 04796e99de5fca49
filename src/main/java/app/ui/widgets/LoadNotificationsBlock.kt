package app.ui.widgets

import app.core.platform.LoadingState
import app.ui.screens.NotificationsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the inbox into the view model's state. With showLoading false the loading state is not
 * shown, so a refresh keeps the current list (and its badge) until the new result arrives.
 */
class LoadNotificationsBlock(
    private val viewModel: NotificationsViewModel,
    private val showLoading: Boolean,
    private val completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.getNotifications().collect { state ->
            if (state !is LoadingState || showLoading) {
                viewModel._uiState.value = state
            }
        }
    }
}
