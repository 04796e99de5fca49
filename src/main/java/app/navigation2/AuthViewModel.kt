/*
 * Merges the session's token and login flows into a StateFlow of SplashState, which stays hot for
 * five seconds after its last collector leaves.
 */
package app.navigation2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionManager
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * ViewModel that exposes the session's auth state.
 */
class AuthViewModel(
    sessionManager: SessionManager
) : ViewModel() {
    /**
     * Positional flags are: token non-empty; token non-empty and not "unregistered"; second flow
     * non-null. So "unregistered" yields true, false, and a null or empty token yields false,
     * false.
     */
    val sessionState = combine(
        sessionManager.accessTokenFlow,
        sessionManager.isLoggedInFlow
    ) { token, onboarded ->
        SplashState(
            !token.isNullOrEmpty(),
            token != "unregistered" && !token.isNullOrEmpty(),
            onboarded != null
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = SplashState(false, false, false)
    )
}
