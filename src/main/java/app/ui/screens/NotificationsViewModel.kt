package app.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.platform.LoadingState
import app.core.platform.UiState
import app.remote.NotificationApiErrorMapper
import app.ui.widgets.LoadNotificationsBlock
import lh.f0_2
import lh.w1_2
import oh.g1_2
import oh.j
import oh.q0_2

class NotificationsViewModel(
    val repository: NotificationApiErrorMapper,
) : ViewModel() {

    /**
     * The state starts as LoadingState, so the first frame shows the skeleton list until another
     * state is set.
     */
    val _uiState: g1_2<UiState> = j.b(LoadingState(null, null, null))
    val uiState: q0_2<UiState> = q0_2(this._uiState)
    var loadJob: w1_2? = null

    init {
        this.loadJob?.c(null)
        this.loadJob = f0_2.v(this.viewModelScope, null, null, LoadNotificationsBlock(this, true, null), 3)
    }
}
