/*
 * Shows the credential inputs for one login step: a single phone field when the method is MOBILE,
 * and otherwise an identifier area above a national-code field. The identifier area cross-fades
 * between a saved identifier with a change button and an editable identifier field, driven by
 * savedLoginIdShown. All values and flags come from the caller, and each edit is sent straight
 * back through the matching callback.
 */
package app.auth.screens

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType

import ir.ralbeto.app.ui.components.fields.RalbeToOutlinedField

import app.theme.ParkColors

/**
 * Because it is declared on AnimatedContentScope, it can only be called from inside an
 * AnimatedContent content block.
 */
@Composable
private fun AnimatedContentScope.AuthStepContent2(
    method: LoginMethod,
    theme: ParkColors,
    countryCode: String,
    phoneNumber: String,
    onPhoneChange: (String) -> Unit,
    phoneLabel: String,
    savedLoginIdShown: Boolean,
    savedNationalCode: String,
    onNationalCodeChange: (String) -> Unit,
    nationalCodeLabel: String,
    savedLoginId: String,
    onClearSavedLoginId: () -> Unit,
    changeLoginIdText: String,
    loginId: String,
    onLoginIdChange: (String) -> Unit,
    loginIdLabel: String
) {
    if (method == LoginMethod.MOBILE) {
        // countryCode goes only to the visual transformation, which changes how the number is
        // drawn but not the text handed to onPhoneChange.
        RalbeToOutlinedField(
            value = phoneNumber,
            onValueChange = onPhoneChange,
            label = phoneLabel,
            singleLine = true,
            keyboardType = KeyboardType.Phone,
            visualTransformation = PrefixTransformation(theme.textPrimary, countryCode)
        )
        return
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The content lambda branches on its own hasSavedLoginId argument, not on
        // savedLoginIdShown, because during the fade both the outgoing and incoming states are
        // composed, each with its own value.
        AnimatedContent(
            targetState = savedLoginIdShown,
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = AnimatedContentTransitions.FadeOutHandler,
            label = "SavedLoginIdTransition"
        ) { hasSavedLoginId ->
            if (hasSavedLoginId) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the identifier all the leftover width, which keeps the
                    // change button at the end of the row.
                    Text(
                        text = savedLoginId,
                        color = theme.textPrimary,
                        modifier = Modifier.weight(1f)
                    )
                    TextButton(onClick = onClearSavedLoginId) {
                        Text(text = changeLoginIdText, color = theme.primary)
                    }
                }
            } else {
                RalbeToOutlinedField(
                    value = loginId,
                    onValueChange = onLoginIdChange,
                    label = loginIdLabel,
                    singleLine = true
                )
            }
        }
        // This field sits outside AnimatedContent, so it stays in place while only the identifier
        // area swaps.
        RalbeToOutlinedField(
            value = savedNationalCode,
            onValueChange = onNationalCodeChange,
            label = nationalCodeLabel,
            singleLine = true,
            isPassword = true
        )
    }
}
