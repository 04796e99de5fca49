/*
 * Lays out the auth screen inside a full-size white box. A server error replaces the whole form
 * with a retry screen; otherwise a scaffold hosts the login content, built from the form, pending
 * and OTP states. The offline overlay is drawn last in the box, so it sits above either branch.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay
import ir.ralbeto.app.ui.components.ServerErrorScreen

@Composable
private fun AuthScreenContent(
        hasServerError: State<Boolean>,
        errorMessage: State<String?>,
        viewModel: PendingDepositViewModel,
        formState: State<Any?>,
        pendingState: State<Any?>,
        otpState: MutableState<Any?>,
        isOffline: State<Boolean>,
) {
  // Shared by the box and the scaffold container so both backgrounds match.
  val backgroundColor = Color.White
  Box(
          modifier =
                  Modifier
                          .fillMaxSize()
                          .background(backgroundColor)
  ) {
    if (hasServerError.value) {
      // Retry only clears the view model's error, and a fixed fallback text is shown when the
      // message is null.
      ServerErrorScreen(
              message = errorMessage.value ?: "خطا در ارتباط با سرور",
              onRetry = { viewModel.clearError() }
      )
    } else {
      Scaffold(
              containerColor = backgroundColor,
              content = { padding ->
                LoginScreenLambda(
                        formState = formState,
                        pendingState = pendingState,
                        otpState = otpState,
                        viewModel = viewModel
                )
              }
      )
    }
    if (isOffline.value) {
      ConnectivityStatusOverlay(isOffline = true, null)
    }
  }
}
