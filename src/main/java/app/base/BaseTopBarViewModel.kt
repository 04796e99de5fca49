package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.platform.ConnectivityObserver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Base of the operator screens whose top bar waits for the first load: whether the device is
 * online, whether a request is running, whether the top bar is shown, and the server error to show.
 */
abstract class BaseTopBarViewModel : ViewModel() {

    abstract val connectivityObserver: ConnectivityObserver

    private val _isOnline = MutableStateFlow(true)
    val isOnline: StateFlow<Boolean> = _isOnline.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** False until the first load has finished, then the top bar is shown. */
    private val _topBarState = MutableStateFlow(false)
    val topBarState: StateFlow<Boolean> = _topBarState.asStateFlow()

    /** True while a server error (a code of 500 or above) is shown in place of the content. */
    private val _showError = MutableStateFlow(false)
    val showError: StateFlow<Boolean> = _showError.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private var lastLoad: Pair<suspend () -> Unit, Boolean>? = null

    fun observeConnectivity() {
        viewModelScope.launch {
            connectivityObserver.isConnected.collect { _isOnline.value = it }
        }
    }

    /**
     * Runs [block]; the loading flag is shown only when [isDataSufficient] (a request the user
     * asked for), and the top bar once the block has finished.
     */
    fun launchLoad(block: suspend () -> Unit, isDataSufficient: Boolean) {
        lastLoad = block to isDataSufficient
        viewModelScope.launch {
            if (isDataSufficient) _isLoading.value = true
            try {
                block()
            } finally {
                _isLoading.value = false
                _topBarState.value = true
            }
        }
    }

    fun reportError(message: String, isServerError: Boolean) {
        _errorMessage.value = message
        _showError.value = isServerError
    }

    /** Runs the last load again after an error. */
    fun refresh() {
        _showError.value = false
        _errorMessage.value = null
        lastLoad?.let { (block, sufficient) -> launchLoad(block, sufficient) }
    }
}
