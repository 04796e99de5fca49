package app.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.platform.ConnectivityObserver
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Base of the operator screens' view models: whether the device is offline, whether a request is
 * running, and the error to show (a dialog for server errors, a message otherwise).
 */
abstract class BaseViewModel : ViewModel() {

    protected abstract fun connectivityObserver(): ConnectivityObserver

    private val _isOffline = MutableStateFlow(false)
    val isOffline: StateFlow<Boolean> = _isOffline.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    private val _isServerError = MutableStateFlow(false)
    val isServerError: StateFlow<Boolean> = _isServerError.asStateFlow()

    private var lastRequest: (suspend () -> Unit)? = null
    private var job: Job? = null

    /** Follows the network, so screens can lock their actions while offline. */
    fun observeConnectivity() {
        viewModelScope.launch {
            connectivityObserver().isConnected.collect { _isOffline.value = !it }
        }
    }

    fun showError(message: String, isDialog: Boolean) {
        _errorMessage.value = message
        _isServerError.value = isDialog
    }

    fun clearError() {
        _errorMessage.value = null
        _isServerError.value = false
    }

    /** Runs [block], showing the loading flag while it runs when [showLoading] is set. */
    fun launch(block: suspend () -> Unit, showLoading: Boolean) {
        lastRequest = block
        job = viewModelScope.launch {
            if (showLoading) _isLoading.value = true
            try {
                block()
            } finally {
                if (showLoading) _isLoading.value = false
            }
        }
    }

    fun launchRequest(block: suspend () -> Unit, fromCard: Boolean) = launch(block, fromCard)

    /** As [launch], with the loading flag kept for at least half a second so it does not flicker. */
    fun launchWithMinLoading(block: suspend () -> Unit, showLoading: Boolean) {
        launch({
            val start = System.currentTimeMillis()
            block()
            val elapsed = System.currentTimeMillis() - start
            if (showLoading && elapsed < 500L) delay(500L - elapsed)
        }, showLoading)
    }

    /** Runs the last request again after an error. */
    fun retry() {
        clearError()
        lastRequest?.let { launch(it, true) }
    }

    fun cancel() {
        job?.cancel()
        _isLoading.value = false
    }
}
