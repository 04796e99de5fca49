package app.privacy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.CarApiErrorMapper
import app.core.platform.LoadingState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ActiveDevicesViewModel(val repository: CarApiErrorMapper) : ViewModel() {

    /**
     * Starts in LoadingState so the screen shows progress before the repository emits.
     */
    val mutableUiState = MutableStateFlow<Any?>(LoadingState(null, null, null))
    val uiState: StateFlow<Any?> = mutableUiState.asStateFlow()

    val mutableTerminateState = MutableStateFlow<Any?>(null)
    val terminateState: StateFlow<Any?> = mutableTerminateState.asStateFlow()

    val mutableTerminateOthersState = MutableStateFlow<Any?>(null)
    val terminateOthersState: StateFlow<Any?> = mutableTerminateOthersState.asStateFlow()

    val mutableMessage = MutableStateFlow<Any?>(null)
    val message: StateFlow<Any?> = mutableMessage.asStateFlow()

    init {
        // Loading starts as soon as the view model is created. Collection stops when
        // viewModelScope is cleared.
        viewModelScope.launch { loadDevices() }
    }

    private suspend fun loadDevices() {
        repository.getActiveDevices().collect {
            // Each emitted state replaces the previous one.
            this.mutableUiState.value = it
        }
    }
}
