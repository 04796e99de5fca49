package app.login

import androidx.biometric.BiometricPrompt

/** The success callback of the biometric prompt: hands the recognised user to [handler]. */
class BiometricSuccessAction(private val handler: BiometricLoginHandler) : (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        handler.onAuthenticated()
    }
}
