package app.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.screens.auth.OtpInputField

@Composable
private fun OtpFieldContent(
        otpValue: MutableState<String>,
        actions: PendingDepositViewModel,
        keyboardController: h4.p3_2,
        errorState: State<AuthState>
) {
  // otpValue is updated here on each change. The field shows an
  // error only for OtpErrorState.
  OtpInputField(
          length = 5,
          value = otpValue.value,
          onValueChange = { value -> otpValue.value = value },
          isError = errorState.value is OtpErrorState
  )
}
