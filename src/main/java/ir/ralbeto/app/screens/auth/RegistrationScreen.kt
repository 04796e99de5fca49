/*
 * Collects a device id and an activation code and asks PendingDepositViewModel to register the
 * device. The view model's shared UI state feeds the header icons and the auth state, and its
 * loading flag disables the button. When the auth state becomes AuthSuccess, the form is swapped
 * for a success message. Each change of the shared state runs SplashNavigation again with a delay
 * of 0.
 */
package ir.ralbeto.app.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.auth.PendingDepositViewModel
import app.auth.AuthErrorState
import app.auth.AuthSuccess
import app.auth.SplashNavigation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

@Composable
fun RegistrationScreen(
    navController: NavController,
) {
    val viewModel: PendingDepositViewModel = hiltViewModel()
    val sharedState by viewModel.sharedUiState.collectAsState()
    // derivedStateOf reads only sharedState.authState, so readers of authState.value are told of a
    // change only when that field changes, not other shared fields.
    val authState = remember { derivedStateOf { sharedState.authState } }
    val isLoading by viewModel.isLoading.collectAsState()
    // Both fields use plain remember, so their values last only while this screen stays in
    // composition.
    val deviceId = remember { mutableStateOf("") }
    val activationCode = remember { mutableStateOf("") }
    // After a registration goes through, the splash delay passes and home opens.
    LaunchedEffect(sharedState) {
        // The SplashNavigation instance is built and then called through its invoke operator.
        // Because the key is the whole sharedState, any change to it cancels the running call and
        // starts a new one.
        SplashNavigation(0, navController, authState)()
    }

    // Right-to-left direction is forced so the Persian labels and fields lay out from the right.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {
        Scaffold(containerColor = Color.White) { padding ->
            Column(Modifier.fillMaxSize().padding(padding).padding(horizontal = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(Modifier.height(48.dp))
                LoginHeader(sharedState.iconMap)
                Spacer(Modifier.height(32.dp))
                // The auth state is read once here, so the branch choice and the error cast below
                // both use the same value.
                val state = authState.value
                if (state is AuthSuccess) {
                    SuccessMessage("دستگاه فعال شد")
                } else {
                    // KeyboardType.Number only chooses the on-screen keyboard; it does not stop
                    // other characters being pasted.
                    OutlinedTextField(deviceId.value, { deviceId.value = it }, label = { Text("شناسه دستگاه") }, singleLine = true,
                        modifier = Modifier.fillMaxWidth(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    // The NumberPassword keyboard together with PasswordVisualTransformation hides
                    // the activation code as it is typed.
                    OutlinedTextField(activationCode.value, { activationCode.value = it }, label = { Text("کد فعالسازی") }, singleLine = true,
                        modifier = Modifier.fillMaxWidth(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                        visualTransformation = PasswordVisualTransformation())
                    (state as? AuthErrorState)?.let { Text(it.message, color = Color.Red, modifier = Modifier.padding(8.dp)) }
                    // A tap does nothing if either field is blank (whitespace only counts as
                    // blank). While isLoading is true, the button is disabled, so a second request
                    // cannot start.
                    Button(
                        onClick = { if (deviceId.value.isNotBlank() && activationCode.value.isNotBlank()) viewModel.registerDevice(deviceId.value, activationCode.value) },
                        enabled = !isLoading, modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
                    ) { Text("فعالسازی") }
                }
            }
        }
    }
}
