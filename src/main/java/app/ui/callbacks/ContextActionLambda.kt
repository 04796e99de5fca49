package app.ui.callbacks

import android.content.Context
import android.widget.Toast

/**
 * The error callback of the biometric prompt: the system's error text is shown as a toast. [kind]
 * is the slot its creator gives it (7 for the biometric sign-in).
 */
class ContextActionLambda(private val kind: Int, private val context: Context) : (Int, CharSequence) -> Unit {
    override fun invoke(errorCode: Int, errString: CharSequence) {
        Toast.makeText(context, errString, Toast.LENGTH_SHORT).show()
    }
}
