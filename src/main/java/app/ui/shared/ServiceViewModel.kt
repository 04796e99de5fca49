/*
 * Holds the icon map for screens as a StateFlow. It starts empty and is replaced once by the
 * result of a single fetch, which is launched when the view model is created.
 */
package app.ui.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ServiceViewModel(
    private val apiService: ApiService
) : ViewModel() {
    private val _uiState = MutableStateFlow(AboutUiState(emptyMap()))
    val uiState: StateFlow<AboutUiState> = _uiState.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                _uiState.value = AboutUiState(apiService.getIcons())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Keep the empty map so the bundled fallback icons stay in use.
            }
        }
    }
}
