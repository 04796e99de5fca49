/*
 * Shows a labelled phone input whose text lives in fadeColor and whose error state comes from
 * onPhoneChanged. Each edit stores the new text, clears that flag and hides the soft keyboard once
 * the text reaches 11 characters. Being an extension on AnimatedVisibilityScope, it can only be
 * called where that scope is the receiver.
 */
package app.wallet.credit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.platform.SoftwareKeyboardController
import ir.ralbeto.app.screens.wallet.CustomTextField
import ir.ralbeto.app.screens.wallet.InputLabel

@Composable
fun AnimatedVisibilityScope.PhoneNumberField(
    fadeColor: MutableState<String>,
    keyboardController: SoftwareKeyboardController?,
    onPhoneChanged: MutableState<Boolean>
) {
    Column {
        InputLabel(text = "تلفن همراه")
        // The change handler is remembered with fadeColor and keyboardController as keys, so it is
        // rebuilt only when one of those two changes.
        CustomTextField(
            value = fadeColor.value,
            onValueChange = remember(fadeColor, keyboardController) {
                { value: String ->
                    fadeColor.value = value
                    // Any edit clears the error, so it shows only until the user types again.
                    onPhoneChanged.value = false
                    // This checks length, not content: an 11th character of any kind hides the
                    // keyboard, and longer input is still accepted.
                    if (value.length >= 11) keyboardController?.hide()
                }
            },
            placeholder = "تلفن همراه",
            keyboardType = KeyboardType.Phone,
            isError = onPhoneChanged.value
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}
