/*
 * Holds the notification list's UiState and loads it on viewModelScope, while the screen observes
 * uiState. Construction and retry() both launch LoadNotificationsBlock after cancelling the job
 * held in loadJob, so loadJob only ever refers to the latest load. markAsRead() patches the shown
 * list once the server replies.
 */
package app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.remote.NotificationApiErrorMapper
import app.remote.markAsRead
import app.ui.widgets.LoadNotificationsBlock
import ir.ralbeto.app.data.remote.dto.NotificationDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationsViewModel(
    val repository: NotificationApiErrorMapper,
) : ViewModel() {

    val _uiState: MutableStateFlow<UiState<List<NotificationDto>>> = MutableStateFlow(LoadingState(null, null, null))
    val uiState: StateFlow<UiState<List<NotificationDto>>> = _uiState.asStateFlow()
    var loadJob: Job? = null

    init {
        this.loadJob?.cancel(null)
        this.loadJob = viewModelScope.launch(block = LoadNotificationsBlock(this, true, null))
    }

    fun retry() {
        loadJob?.cancel(null)
        loadJob = viewModelScope.launch(block = LoadNotificationsBlock(this, true, null))
    }

    // Marks the notification as read in the shown list once the server accepts it.
    fun markAsRead(notification: NotificationDto) {
        viewModelScope.launch {
            repository.markAsRead(notification.id).collect { update ->
                if (update is SuccessState) {
                    // Only a list already shown is patched; a success arriving while loading or in
                    // error is dropped.
                    val current = _uiState.value as? SuccessState ?: return@collect
                    val notifications = current?.data ?: emptyList()
                    // Only the matching id is copied with isRead = true: marking id 2 in [1, 2, 3]
                    // changes the second item alone.
                    _uiState.value = SuccessState(
                        notifications.map { dto -> if (dto.id == notification.id) dto.copy(isRead = true) else dto }
                    )
                }
            }
        }
    }
}
