/*
 * Builds the login screen body inside the scaffold padding: a header, then an area that shows
 * either a success message or the login forms, depending on whether the auth state is AuthSuccess.
 * modeState is shared by the segmented control and the inner animation. The control writes the
 * mode and clears the store's error. The inner animation reads the mode to show the password or
 * OTP form, and both forms receive the same store.
 */
package app.auth

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.auth.LoginHeader
import ir.ralbeto.app.screens.auth.LoginWithOtp
import ir.ralbeto.app.screens.auth.LoginWithPassword
import ir.ralbeto.app.screens.auth.LoginSegmentedControl
import ir.ralbeto.app.screens.auth.SuccessMessage

internal class LoginScreenLambda(
    private val uiState: State<AuthUiState>,
    private val authState: State<AuthState>,
    private val modeState: MutableState<AuthMode>,
    private val viewModel: AppStore
) {
    @Composable
    operator fun invoke(p1: PaddingValues): Unit = Column(
        modifier = Modifier.fillMaxSize().padding(p1).padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(48.dp))

        LoginHeader(uiState.value.iconMap)

        Spacer(modifier = Modifier.height(32.dp))

        // weight(1f) gives this box all the column height left below the header and spacers.
        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center
        ) {
            // The safe cast yields null for every non-success state. contentKey animates only
            // switches between null and non-null, so one AuthSuccess replacing another updates in
            // place without a transition.
            AnimatedContent(
                targetState = authState.value as? AuthSuccess,
                modifier = Modifier.fillMaxSize(),
                label = "SuccessAnimation",
                contentKey = { it != null }
            ) { targetState ->
                if (targetState != null) {
                    // The message shown comes from the fa field of the success token response.
                    SuccessMessage(targetState.tokenResponse.fa)
                } else {
                    Column(modifier = Modifier.fillMaxSize()) {
                        LoginSegmentedControl(
                            selectedMode = modeState.value,
                            onModeChange = {
                                modeState.value = it
                                viewModel.clearError()
                            }
                        )

                        Spacer(modifier = Modifier.height(24.dp))

                        // The weight lets the chosen form fill the column below the control and
                        // spacer, and each mode change animates between the two forms.
                        AnimatedContent(
                            targetState = modeState.value,
                            modifier = Modifier.weight(1f),
                            label = "LoginModeAnimation"
                        ) { mode ->
                            when (mode) {
                                AuthMode.WithPassword -> LoginWithPassword(viewModel)
                                AuthMode.WithOtp -> LoginWithOtp(viewModel)
                            }
                        }
                    }
                }
            }
        }
    }
}
