package app.auth

import androidx.compose.runtime.Composable
import ir.ralbeto.app.screens.auth.LoginWithOtp
import ir.ralbeto.app.screens.auth.LoginWithPassword

// Recomposes the login form chosen by mode: 0 for OTP, anything else for password.
class LoginScreenContent(
    private val mode: Int,
    private val viewModel: PendingDepositViewModel
) {
    @Composable
    operator fun invoke() {
        // mode is fixed for each instance; showing the other form needs a new LoginScreenContent.
        when (mode) {
            0 -> LoginWithOtp(viewModel)
            else -> LoginWithPassword(viewModel)
        }
    }
}
