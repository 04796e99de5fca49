/*
 * Wraps a fixed set of change-password values in a callable object, so a caller can build it once
 * and compose it later by invoking it like a function.
 */
package app.privacy

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import ir.ralbeto.app.ui.features.profile.privacy.PasswordRecoverySection

/**
 * Holds change-password form state and callbacks, and hands them to PasswordRecoverySection on
 * each composition.
 */
class ChangePasswordContent2(
    private val currentPassword: String,
    private val newPassword: String,
    private val confirmPassword: String,
    private val errorCode: Int,
    private val showCurrent: Boolean,
    private val showNew: Boolean,
    private val showConfirm: Boolean,
    private val submitEnabled: Boolean,
    private val loading: Boolean,
    private val timestamp: Color,
    private val onFieldChange: (String) -> Unit,
    private val onSubmit: () -> Unit,
    private val onBack: () -> Unit,
    private val onDismiss: () -> Unit
) {

    /**
     * Passes all fourteen constructor values positionally in declaration order, so each one goes
     * to the PasswordRecoverySection parameter at the same position. Reordering either list still
     * compiles when same-typed values trade places, such as the three passwords or the show flags.
     */
    @Composable
    operator fun invoke() {
        PasswordRecoverySection(
            currentPassword,
            newPassword,
            confirmPassword,
            errorCode,
            showCurrent,
            showNew,
            showConfirm,
            submitEnabled,
            loading,
            timestamp,
            onFieldChange,
            onSubmit,
            onBack,
            onDismiss
        )
    }
}
