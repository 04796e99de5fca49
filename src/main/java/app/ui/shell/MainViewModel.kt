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
     * Whether the history is loading; starts false. MainViewModelTask writes later states here.
     */
    val loadState: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * A read-only view of the same flow, so observers cannot write loadState.
     */
    val readOnlyState: StateFlow<Boolean> = loadState.asStateFlow()

    /** The entries and exits of the history, newest as the server orders them. */
    val history = MutableStateFlow<List<PlateRecord>>(emptyList())

    /** Null until the init data answers, then its icon map (historydata.IconMapLoaded). */
    val codePointMap2 = MutableStateFlow<Any?>(null)

    val errorState = MutableStateFlow<ScreenState?>(null)

    init {
        // Connectivity is followed before the task is launched.
        observeConnectivity()
        // Mode 1 takes the non-zero branch, which loads the history. The loading flag is shown
        // while the task runs.
        launch({ MainViewModelTask(mode = 1, viewModel = this).invoke() }, true)
    }
}
