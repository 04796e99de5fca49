package app.auth.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.auth.login.AuthLayerContent
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1

/**
 * Holds every argument of one AuthLayerContent call so the call can be passed around as a value.
 */
internal class AuthLayerContentWrapper(
    val modifier: Modifier,
    val binding: Binding,
    val phone: String,
    val code: String,
    val phoneError: String,
    val codeError: String,
    val isLoading: Boolean,
    val isCodeSent: Boolean,
    val timerText: String,
    val canResend: Boolean,
    val isEditable: Boolean,
    val onBack: Function0<Unit>,
    val onSubmit: Function0<Unit>,
    val onPhoneChange: Function1<String, Unit>,
    val onCodeChange: Function1<String, Unit>,
    val onToggle: Function1<Boolean, Unit>,
    val onResend: Function0<Unit>
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so any change to the constructor order must be matched
        // here.
        AuthLayerContent(
            modifier, binding, phone, code, phoneError, codeError, isLoading, isCodeSent, timerText,
            canResend, isEditable, onBack, onSubmit, onPhoneChange, onCodeChange, onToggle, onResend
        )
    }
}
