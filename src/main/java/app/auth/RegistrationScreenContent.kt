/*
 * Lays out the registration screen as a scrolling column: a header from uiState, then a weighted
 * area that animates between the form and the success message. It only forwards its state holders;
 * RegistrationFormContent reads and edits them.
 */
package app.auth

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.auth.LoginHeader

class RegistrationScreenContent(
    val uiState: State<AuthUiState>,
    val authState: State<AuthState>,
    val deviceId: MutableState<String>,
    val errorMessage: MutableState<String?>,
    val viewModel: AppStore,
    val activationCode: MutableState<String>,
    val codeVisible: MutableState<Boolean>,
    val isLoading: State<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // paddingValues are applied before the 24dp horizontal padding, so the two add up; for
        // example, a 16dp side inset gives 40dp in total.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            // Reads uiState.value here, so a header change recomposes this screen.
            LoginHeader(uiState.value.header)
            Spacer(modifier = Modifier.height(32.dp))

            // Success / Form area
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // The target is a Boolean, so the animation runs only when authState enters or
                // leaves AuthSuccess. A switch between other states, such as into AuthErrorState,
                // stays within the form.
                AnimatedContent(
                    targetState = authState.value is AuthSuccess,
                    modifier    = Modifier.fillMaxSize(),
                    label       = "RegSuccessAnim"
                ) { isSuccess ->
                    RegistrationFormContent(deviceId, authState, errorMessage, viewModel, activationCode, codeVisible, isLoading)(this, isSuccess)
                }
            }
        }
        return
    }
}
