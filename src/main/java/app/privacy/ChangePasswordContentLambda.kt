/*
 * Holds every argument of a newPasswordSection call plus two flag words, and replays that call
 * when invoked with a Composer. This lets the section be composed again later with the same
 * values.
 */
package app.privacy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.profile.privacy.newPasswordSection

class ChangePasswordContentLambda(
    val oldPassword: String,
    val newPassword: String,
    val confirmPassword: String,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val isSaving: Boolean,
    val isDismissible: Boolean,
    val isExpanded: Boolean,
    val errorText: String,
    val showOldPassword: Boolean,
    val showNewPassword: Boolean,
    val showConfirmPassword: Boolean,
    val timeoutMillis: Long,
    val autoSave: Boolean,
    val onOldChange: (String) -> Unit,
    val onNewChange: (String) -> Unit,
    val onSubmit: () -> Unit,
    val onCancel: () -> Unit,
    val onDismiss: () -> Unit,
    val onBack: () -> Unit,
    val changedFlags: Int,
    val updateFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Bit 0 is set before updateChangedFlags, and Compose reads that bit as forcing the call
        // to run rather than skip; for example, changedFlags 6 becomes 7.
        val changedValue = updateChangedFlags(changedFlags or 1)
        // The second flag word covers the later parameters and gets no forced bit, because Compose
        // keeps that bit only in the first word.
        val updateValue = updateChangedFlags(updateFlags)
        newPasswordSection(
            oldPassword,
            newPassword,
            confirmPassword,
            isEnabled,
            isVisible,
            isSaving,
            isDismissible,
            isExpanded,
            errorText,
            showOldPassword,
            showNewPassword,
            showConfirmPassword,
            timeoutMillis,
            autoSave,
            onOldChange,
            onNewChange,
            onSubmit,
            onCancel,
            onDismiss,
            onBack,
            composer,
            changedValue,
            updateValue
        )
    }
}
