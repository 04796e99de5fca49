package app.auth

import androidx.compose.runtime.MutableState
import app.core2.DigitNormalizer

private class DigitsInputHandler(
        private val controller: PendingDepositViewModel,
        private val digitsState: MutableState<String?>,
        private val errorState: MutableState<AuthState?>,
        private val kind: Int,
) : (String) -> Unit {
  override fun invoke(input: String) {
    // Digits are normalized first so that non-Latin digits pass the check; an empty input also
    // passes.
    val ascii = DigitNormalizer.toEnglishDigits(input)
    // The value is only taken over when it consists of digits alone
    if (ascii.all { it.isDigit() }) digitsState.value = ascii
    // Errors are cleared on every edit, even when the value was rejected.
    controller.clearError()
    errorState.value = null
  }
}
