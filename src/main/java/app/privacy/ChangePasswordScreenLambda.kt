/*
 * Runs changePasswordActionButton again with the email, loading flag, enabled flag and submit
 * callback captured at construction. The composer's changed value is ignored. The stored flags are
 * passed on with their low bit set through updateChangedFlags.
 */
package app.privacy

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ChangePasswordScreenLambda(
    private val currentEmail: String,
    private val isLoading: Boolean,
    private val enabled: Boolean,
    private val onSubmit: () -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val flags = updateChangedFlags(this.changedFlags or 0x1)
        changePasswordActionButton(
            currentEmail = this.currentEmail,
            isLoading = this.isLoading,
            enabled = this.enabled,
            onSubmit = this.onSubmit,
            composer = composer,
            changedFlags = flags
        )
    }
}
