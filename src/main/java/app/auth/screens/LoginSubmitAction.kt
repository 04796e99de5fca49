package app.auth.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.viewmodel.AuthViewModel
import app.viewmodel.PasswordSubmitTask
import app.core.platform.LoadingState
import kotlinx.coroutines.launch

/** Submits the password when all three rules are met and no request is loading; otherwise shows the error. */
class LoginSubmitAction(
  private val isFirstRuleMet: Boolean, private val isSecondRuleMet: Boolean, private val isThirdRuleMet: Boolean, private val viewModel: AuthViewModel, private val errorState: MutableState<Boolean?>, private val passwordState: MutableState<Any?>) : () -> Unit {
  /**
   * The error is cleared before the loading check, so a tap while loading hides the error but
   * sends nothing. The rule flags are fixed at construction, while the password is read at tap
   * time.
   */
  override fun invoke() { if (isFirstRuleMet && isSecondRuleMet && isThirdRuleMet) { errorState.value = false; val password = passwordState.value as String; if (viewModel.authState.value !is LoadingState) viewModel.viewModelScope.launch(block = PasswordSubmitTask(viewModel, password, null, 6)) } else errorState.value = true }
}
