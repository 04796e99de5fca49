/*
 * Bundles everything AuthLayerContent takes into one object: the login method, the phone, username
 * and password text, the language, the loading and saved-login flags, and seven callbacks. Calling
 * the object composes AuthLayerContent with those values.
 */
package app.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.auth.login.AuthLayerContent

internal class AuthLayerContentWrapper(
    val modifier: Modifier,
    val authMethod: LoginInputType,
    val phoneInput: String,
    val username: String,
    val password: String,
    val currentLanguage: String,
    val isLoading: Boolean,
    val hasSavedMobile: Boolean,
    val savedMobile: String,
    val isEditingSavedLoginId: Boolean,
    val canToggleLoginMethod: Boolean,
    val onMethodToggle: () -> Unit,
    val onEditSavedLoginIdClick: () -> Unit,
    val onPhoneChange: (String) -> Unit,
    val onUsernameChange: (String) -> Unit,
    val onPasswordChange: (String) -> Unit,
    val onConfirmClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Arguments go by position, so their order must follow AuthLayerContent's parameter list.
        // There are five String values, four Booleans and several lambdas, so swapping two of the
        // same type would still compile but mix them up.
        AuthLayerContent(
            modifier, authMethod, phoneInput, username, password, currentLanguage, isLoading, hasSavedMobile, savedMobile,
            isEditingSavedLoginId, canToggleLoginMethod, onMethodToggle, onEditSavedLoginIdClick, onPhoneChange, onUsernameChange, onPasswordChange, onConfirmClick
        )
    }
}
