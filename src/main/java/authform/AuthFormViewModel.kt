package authform

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import platform.AuthPromptHelper

/** The biometric sign-in screen's state: the prompt's success marks the user authenticated. */
class AuthFormViewModel : ViewModel() {
    private val _state: MutableState<AuthFormState> = mutableStateOf(AuthFormState())
    val state: State<AuthFormState> = _state

    /** Shows the biometric prompt over [activity]; without an activity nothing is shown. */
    fun authenticate(activity: FragmentActivity?, helper: AuthPromptHelper, context: Context) {
        if (activity == null) return
        helper.showPrompt(activity) {
            _state.value = _state.value.copy(isAuthenticated = true)
        }
    }
}
