package platform

import android.content.Context
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/** Shows the system biometric prompt and reports a recognised user; an error is shown as a toast. */
class AuthPromptHelper(private val context: Context) {
    fun showPrompt(activity: FragmentActivity, onSuccess: () -> Unit) {
        // The main executor runs the callbacks on the main thread.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                onSuccess()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                Toast.makeText(context, errString, Toast.LENGTH_SHORT).show()
            }
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("\u062a\u0627\u06cc\u06cc\u062f \u0647\u0648\u06cc\u062a \u0628\u06cc\u0648\u0645\u062a\u0631\u06cc\u06a9")
            .setSubtitle("\u0644\u0637\u0641\u0627 \u0627\u062b\u0631 \u0627\u0646\u06af\u0634\u062a \u062e\u0648\u062f \u0631\u0627 \u0627\u0633\u06a9\u0646 \u06a9\u0646\u06cc\u062f")
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .setConfirmationRequired(true)
            .setNegativeButtonText("\u0627\u0646\u0635\u0631\u0627\u0641")
            .build()
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(promptInfo)
    }
}
