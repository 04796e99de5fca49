/*
 * Forwards each biometric prompt outcome (an error, a rejected attempt or a success) to the
 * matching constructor lambda, after the base class handler runs.
 */
package app.core.platform

import androidx.biometric.BiometricPrompt
import app.login.BiometricSuccessAction
import app.splash.SplashFallbackAction
import app.ui.callbacks.ContextActionLambda

internal class BiometricAuthCallback(
    private val onError: ContextActionLambda,
    private val onSuccess: BiometricSuccessAction,
    private val onFailed: SplashFallbackAction
) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            onError.invoke(errorCode,errString)
        }
        override fun onAuthenticationFailed() {
            super.onAuthenticationFailed()
            // onFailed gets no arguments, so the caller cannot tell one rejected attempt from
            // another.
            onFailed.invoke()
        }
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            onSuccess.invoke(result)
        }
    }
