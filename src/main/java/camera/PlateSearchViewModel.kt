package camera

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.core.platform.ConnectivityObserver
import app.session.SessionManager
import app.base.BaseViewModel
import app.core.platform.ApiSuccess
import app.core2.ApiErrorHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PlateSearchViewModel(
    private val apiService: ApiService,
    private val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver
) : BaseViewModel() {

    /**
     * Starts with the status text, unlocked and initializing.
     */
    private val _searchState = MutableStateFlow(CameraUiState(
        userStatus = "در حال جستجوی پلاک...",
        isLocked = false,
        recognitionSuccess = false,
        lockedFullBitmap = null,
        iconMap = emptyMap(),
        isInitializing = true
    ))

    val searchState: StateFlow<CameraUiState> = _searchState.asStateFlow()

    init {
        observeConnectivity()
        // The top bar's icons load first; the camera shows once they have arrived or failed.
        launch({
            val result = ApiErrorHandler.safeCall { apiService.getInit() }
            val icons = (result as? ApiSuccess)?.data?.icon?.associate { it.name to it.url }
            _searchState.update { it.copy(iconMap = icons ?: emptyMap(), isInitializing = false) }
        }, false)
        // launchIn(this) ties the collector to viewModelScope, so it stops when the ViewModel is
        // cleared.
        viewModelScope.launch {
            connectivityObserver.isConnected.onEach { isConnected ->
                if (!isConnected) {
                    _searchState.update {
                        it.copy(
                            userStatus = "ارتباط با اینترنت قطع است",
                            isLocked = true,
                            lockedFullBitmap = null
                        )
                    }
                }
                else if (_searchState.value.lockedFullBitmap == null) {
                    _searchState.update {
                        it.copy(
                            userStatus = "در حال جستجوی پلاک...",
                            isLocked = false,
                            lockedFullBitmap = null
                        )
                    }
                }
            }.launchIn(this)
        }
    }

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    // Resets the status text unless offline or a plate is already locked.
    fun startLoading() {
        // Checked first so the offline message is not overwritten.
        if (isOffline.value) return
        if (!_searchState.value.isLocked) {
            // Sets the status, keeps isLocked and clears recognitionSuccess.
            _searchState.update { it.copy(userStatus = "در حال جستجوی پلاک...", isLocked = it.isLocked, recognitionSuccess = false) }
        }
    }

    /**
     * A frame whose plate the recognizer read locks the scan on that plate and keeps a copy of the
     * frame (the analyzer recycles its own); frames without a plate, or after the lock, change nothing.
     */
    fun onFrameAnalyzed(plate: String?, frame: Bitmap) {
        if (plate == null || _searchState.value.isLocked) return
        val kept = frame.copy(Bitmap.Config.ARGB_8888, false)
        _searchState.update {
            it.copy(stabilizedRecognition = plate, userStatus = plate, isLocked = true, recognitionSuccess = true, lockedFullBitmap = kept)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Recycles whatever bitmap the final state still holds.
        _searchState.value.lockedFullBitmap?.recycle()
    }
}
