package app.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.features.auth.login.OtpHeader

/** Header of the OTP verification screen; the route callback is remembered across recompositions. */
class OtpHeaderContent(
  private val text: String, private val onAction: () -> Unit, private val flag: Boolean, private val primaryValue: Int, private val secondaryValue: Int, private val routeState: MutableState<Any?>) : @Composable () -> Unit {
  /**
   * remember has no keys, so the StateUpdateLambda built on first composition stays in use. The other
   * arguments are passed through fresh on every recomposition.
   */
  @Composable override fun invoke() { OtpHeader(text, onAction, remember { StateUpdateLambda(1, routeState) }, flag, primaryValue, secondaryValue) }
}
