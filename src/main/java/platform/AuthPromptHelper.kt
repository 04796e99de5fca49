package platform

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.login.BiometricLoginHandler
import app.ui.lambdas.ActionLambda2

/**
 * Shows the system biometric prompt and reports a recognised user; an error is shown as a toast.
 * The prompt is the one ActionLambda2 builds (kind 5).
 */
class AuthPromptHelper(private val context: Context) {
    fun showPrompt(activity: FragmentActivity, onSuccess: () -> Unit) {
        ActionLambda2(activity, null, BiometricLoginHandler(onSuccess), context, 5).invoke()
    }
}
