/*
 * Picks the form to show from an integer screen type, passing the same navigation state and view
 * model, in the same order, to both the login and registration screens.
 */
package app.auth

import androidx.compose.runtime.Composable
import ir.ralbeto.app.screens.auth.LoginScreen
import ir.ralbeto.app.screens.auth.RegistrationScreen

@Composable
private fun AuthFormContent(
        screenType: Int,
        viewModel: PendingDepositViewModel,
        navigationState: f7.v_2,
) {
  // 0 shows the login screen, any other value the registration screen
  when (screenType) {
    0 ->
            LoginScreen(
                    navigationState,
                    viewModel
            )
    else ->
            RegistrationScreen(
                    navigationState,
                    viewModel
            )
  }
}
