/*
 * Composable layer for the phone or password login form. Each state is read in invoke, so a change
 * in any of them recomposes the layer. It remembers the callbacks that write back into those
 * states, then passes values and callbacks to AuthLayerContent. Submitting goes through the
 * supplied PhoneSubmitAction.
 */
package app.auth.screens

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.pointer.ThemeChangeAction
import app.ui.components.SubmitCallback
import app.ui.effects.ThemeHolder
import ir.ralbeto.app.ui.features.auth.login.AuthLayerContent

class PhoneInputLayer(
    val isLoading: Boolean,
    val isEnabled: Boolean,
    val phoneNumber: String,
    val isVerifying: Boolean,
    val onSubmit: SubmitCallback?,
    val submitAction: PhoneSubmitAction,
    val mobileState: MutableState<LoginInputType>,
    val countryCodeState: MutableState<String>,
    val numberState: MutableState<String>,
    val passwordState: MutableState<String>,
    val errorState: State<String>,
    val consentState: MutableState<Boolean>
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun `invoke`(paddingValues: PaddingValues) {
        // The padding handed in by the caller is applied to the whole form.
        val modifier = Modifier.padding(paddingValues)
        // Reading each .value here subscribes this composable to that state.
        val phoneInputType = mobileState.value
        val countryCode = countryCodeState.value
        val number = numberState.value
        val password = passwordState.value
        val isPasswordError = errorState.value
        val isConsentChecked = consentState.value
        // Built once with no keys, so these callbacks keep the state objects from the first
        // composition.
        val resetState = remember { StateResetAction(mobileState, consentState, numberState, 0) }
        val clearInput = remember { ClickAction(consentState, numberState, 0) }
        // Keyed on onSubmit, so a new submit callback rebuilds this action while the others stay
        // as they are.
        val switchMethod = remember(onSubmit) { ThemeChangeAction(onSubmit, 25, countryCodeState) }
        val updateNumber = remember { ThemeHolder(numberState, 26) }
        val updatePassword = remember { ThemeHolder(passwordState, 27) }
        // Arguments are positional and must stay in AuthLayerContent's parameter order; swapping
        // number and password would still compile.
        AuthLayerContent(
            modifier,
            phoneInputType,
            countryCode,
            number,
            password,
            isPasswordError,
            isLoading,
            isEnabled,
            phoneNumber,
            isConsentChecked,
            isVerifying,
            resetState,
            clearInput,
            switchMethod,
            updateNumber,
            updatePassword,
            submitAction
        )
    }
}
