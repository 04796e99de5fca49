package ir.ralbeto.app.screens.services

import app.api.ApiService
import app.base.BaseViewModel
import app.core.platform.ConnectivityObserver
import app.services.ServicesInitLoader
import app.services.ServicesUiState
import app.session.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The services page of the operator screens: the tiles of the init data whose tile is "services",
 * with the icon map. Loads once when created; [refresh] loads again after an error.
 */
class ServicesViewModel(
    val apiService: ApiService,
    val sessionManager: SessionManager,
    val connectivityObserver: ConnectivityObserver
) : BaseViewModel() {

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver

    val state = MutableStateFlow(ServicesUiState(emptyList(), emptyMap()))
    val uiState: StateFlow<ServicesUiState> = state.asStateFlow()

    init {
        observeConnectivity()
        launch({ ServicesInitLoader.load(this) }, true)
    }

    fun refresh() {
        clearError()
        launch({ ServicesInitLoader.load(this) }, true)
    }
}
