/*
 * Picks one of three composables by kind: 0 draws the set-password field, 1 the change-password
 * field, and any other value draws a switch. Each branch reads only its own subset of the
 * parameters and ignores the rest.
 */
package app.auth.screens

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchImpl
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.auth.login.setPasswordInputField
import ir.ralbeto.app.ui.features.profile.privacy.changePasswordInputField

@Composable
fun ScreenDispatchLambda(
    kind: Int,
    text: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    label: String,
    isError: Boolean,
    onDone: () -> Unit,
    scope: BoxScope,
    checked: Boolean,
    switchEnabled: Boolean,
    colors: SwitchColors,
    thumbValue: () -> Float,
    interaction: InteractionSource
) {
    when (kind) {
        0 -> setPasswordInputField(text, onValueChange, label, enabled, onDone, isError)
        1 -> changePasswordInputField(text, onValueChange, label, enabled, onDone, isError)
        else -> with(scope) {
            SwitchImpl(checked, switchEnabled, colors, thumbValue, interaction)
        }
    }
}
