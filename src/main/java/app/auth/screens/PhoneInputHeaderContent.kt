/*
 * Renders the phone input header from the current header text, a view model callback and an
 * activity-bound value.
 */
package app.auth.screens

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.viewmodel.AuthViewModel
import app.ui.lambdas.StateUpdateLambda
import androidx.lifecycle.f1_2
import ir.ralbeto.app.ui.features.auth.login.AuthHeader

/** Header of the phone input screen; the state update callback is remembered across recompositions. */
class PhoneInputHeaderContent(
  private val headerText: State<String>, private val viewModel: AuthViewModel, private val sharedState: MutableState<Any?>, private val activity: Activity) : @Composable () -> Unit {
  /**
   * Reading headerText.value here makes the header recompose when the text changes.
   * CallbackDispatcher and f1_2 are rebuilt on each recomposition.
   */
  @Composable override fun invoke() { AuthHeader(headerText.value, CallbackDispatcher(viewModel, 0), remember { StateUpdateLambda(sharedState, 27) }, f1_2(28, activity)) }
}
