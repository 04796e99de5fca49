/*
 * Builds the top-level screen from state holders passed in at construction. When the server-error
 * flag is set, it shows an error screen whose retry asks the view model to check health. Otherwise
 * it shows a scaffold holding the registration content, and a connectivity overlay can sit above
 * either screen.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.ServerErrorScreen

class AppContent(
    private val showServerError: State<Boolean>,
    private val errorMessage: State<String?>,
    private val viewModel: PendingDepositViewModel,
    private val authState: State<AuthViewModel.AuthState>,
    private val authState2: State<AuthViewModel.AuthState>,
    private val codeVisible: MutableState<Boolean>,
    private val activationCode: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val deviceId: MutableState<String>,
    private val otpSent: State<Boolean>,
    private val showConnectivityOverlay: State<Boolean>
) {
    /**
     * Each State is read inside composition, so Compose redraws this tree whenever any of those
     * values change.
     */
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxSize().background(Color.LightGray)) {
            // The error screen fully replaces the registration content, but the registration state
            // holders live on this instance and are not reset, so their values remain once the
            // flag clears.
            if (showServerError.value) {
                // When errorMessage is null, a fixed fallback text is shown instead.
                ServerErrorScreen(
                    message = errorMessage.value ?: "خطا در ارتباط با سرور",
                    onRetry = { viewModel.checkHealth() }
                )
            } else {
                Scaffold(
                    containerColor = Color.LightGray
                ) { innerPadding ->
                    RegistrationScreenContent(
                        authState = authState,
                        authState2 = authState2,
                        codeVisible = codeVisible,
                        activationCode = activationCode,
                        viewModel = viewModel,
                        isLoading = isLoading,
                        deviceId = deviceId,
                        otpSent = otpSent
                    )
                }
            }
            // Drawn last so it sits on top of either screen
            if (showConnectivityOverlay.value) {
                // The overlay gets isConnected = true and null for its second argument, so only
                // showConnectivityOverlay decides whether it appears.
                ConnectivityStatusOverlay(isConnected = true, null)
            }
        }
    }
}
