/*
 * Composable content for the OTP header. It reads the current OTP label from one state and hands
 * OtpHeader a remembered updater bound to the code state, along with the resend callback.
 */
package app.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.ui.lambdas.StateUpdateLambda
import ir.ralbeto.app.ui.features.auth.login.OtpHeader

class OtpHeaderContent2(
    val onResend: () -> Unit,
    val otpState: State<String>,
    val codeState: MutableState<String>
) : @Composable () -> Unit {

    @Composable
    override fun `invoke`() {
        val otpLabel = otpState.value
        // Remembered with no keys, so the updater is built once and keeps the codeState it first
        // captured across recompositions.
        val updateCode = remember { StateUpdateLambda(codeState, 24) }
        OtpHeader(otpLabel, onResend, updateCode, false)
    }
}
