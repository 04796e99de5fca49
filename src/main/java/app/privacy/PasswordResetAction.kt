/*
 * Callback that opens the password dialog with a fresh form: it shows the dialog, empties the four
 * text fields, clears the error and the processing flag, then runs the supplied action last so
 * that action sees the reset state.
 */
package app.privacy

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class PasswordResetAction(
    val actions: () -> Unit,
    val dialogVisible: MutableState<Boolean>,
    val currentPassword: MutableState<String>,
    val newPassword: MutableState<String>,
    val confirmPassword: MutableState<String>,
    val otherField: MutableState<String>,
    val errorState: MutableState<String?>,
    val processing: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val b2: Boolean = true
        dialogVisible.value = b2
        val empty: String = ""
        currentPassword.value = empty
        newPassword.value = empty
        confirmPassword.value = empty
        otherField.value = empty
        errorState.value = null
        processing.value = false
        actions.invoke()
    }
}
