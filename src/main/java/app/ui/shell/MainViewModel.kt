package app.ui.shell

import app.base.BaseViewModel
import app.core.platform.ConnectivityObserver
import app.session.SessionManager
import app.api.ApiService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

 class MainViewModel(
    val apiService: ApiService,
    val sessionManager: SessionManager,
    private val connectivityObserver: ConnectivityObserver
) : BaseViewModel() {

    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver
    /**
     * Starts at ConfigRepository.initial. MainViewModelTask writes later states here.
     */
    val loadState: MutableStateFlow<Any?> = MutableStateFlow(ConfigRepository.initial)
    /**
     * A read-only view of the same flow, so observers cannot write loadState.
     */
    val readOnlyState: StateFlow<Any?> = loadState.asStateFlow()

    init {
        // setup() runs before the task is launched.
        setup()
        // Mode 1 takes the non-zero branch, which loads through the state machine. setBusy marks
        // the view model busy while the task runs.
        launchTask(block = MainViewModelTask(mode = 1, viewModel = this), setBusy = true)
    }
}
