/*
 * One click handler class whose mode picks the action: modes 0–3 call handleTerminateAllClick,
 * modes 4–7 call handleTerminateDeviceClick, and any other mode runs the change-password submit.
 * The first constructor stores the callbacks and the c_2 value that modes 0–7 use. The second
 * constructor fixes the mode at 8 and stores an AuthViewModel, a p3_2 and a password state
 * instead. Because the two constructors put different types in the same fields, those fields are
 * typed Any? and each branch casts them back, so each branch works only with the constructor that
 * matches it.
 */
package app.privacy

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.viewmodel.AuthViewModel
import app.viewmodel.SessionSyncTask
import h4.e2_2
import h4.p3_2
import ir.ralbeto.app.ui.features.profile.privacy.handleTerminateAllClick
import ir.ralbeto.app.ui.features.profile.privacy.handleTerminateDeviceClick
import kotlinx.coroutines.launch
import qh.c_2

class PrivacyActionLambda : () -> Unit {
    val mode: Int
    val enabled: Boolean
    val onSuccess: Any?
    val passwordState: Any?
    val visibleState: MutableState<Boolean>
    val oldPasswordState: MutableState<String>
    val extraAction: Any?

    constructor(
        enabled: Boolean,
        onSuccess: () -> Unit,
        passwordState: c_2,
        visibleState: MutableState<Boolean>,
        oldPasswordState: MutableState<String>,
        extraAction: () -> Unit,
        mode: Int
    ) {
        this.mode = mode
        this.enabled = enabled
        this.onSuccess = onSuccess
        this.passwordState = passwordState
        this.visibleState = visibleState
        this.oldPasswordState = oldPasswordState
        this.extraAction = extraAction
    }

    // Submit action of the change-password form (mode 8).
    constructor(
        enabled: Boolean,
        onSuccess: p3_2?,
        extraAction: AuthViewModel,
        visibleState: MutableState<Boolean>,
        oldPasswordState: MutableState<String>,
        passwordState: MutableState<String>
    ) {
        this.mode = 8
        this.enabled = enabled
        this.onSuccess = onSuccess
        this.extraAction = extraAction
        this.visibleState = visibleState
        this.oldPasswordState = oldPasswordState
        this.passwordState = passwordState
    }

    override fun invoke() {
        when (mode) {
            // Modes 0, 1 and 3 pass false as the last argument and mode 2 passes true; the other
            // arguments are the stored fields in constructor order.
            0 -> handleTerminateAllClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                false
            )
            1 -> handleTerminateAllClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                false
            )
            2 -> handleTerminateAllClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                true
            )
            3 -> handleTerminateAllClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                false
            )
            // The same split holds for devices: modes 4, 5 and 7 pass false, and mode 6 passes
            // true.
            4 -> handleTerminateDeviceClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                false
            )
            5 -> handleTerminateDeviceClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                false
            )
            6 -> handleTerminateDeviceClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                true
            )
            7 -> handleTerminateDeviceClick(
                enabled,
                onSuccess as () -> Unit,
                passwordState as c_2,
                visibleState,
                oldPasswordState,
                extraAction as () -> Unit,
                false
            )
            else -> {
                // Set to true before any check, so it stays true when the form is disabled or the
                // current password is blank. Only a submit that gets past both checks sets it back
                // to false. For example, enabled with old password "abc" ends with false, while "
                // " ends with true and nothing else happens.
                visibleState.value = true
                if (enabled) {
                    if (!oldPasswordState.value.isBlank()) {
                        visibleState.value = false
                        (onSuccess as e2_2?)?.a()
                        // In this branch extraAction and passwordState come from the mode-8
                        // constructor, so they are read as the view model and the new-password
                        // state.
                        val viewModel = extraAction as AuthViewModel
                        val oldPassword = oldPasswordState.value
                        val password = (passwordState as MutableState<String>).value
                        val resultFlow = viewModel._resultFlow
                        // Returning while the flow holds LoadingState stops repeated taps from
                        // launching a second task. By this point, visibleState and the onSuccess
                        // call have already run.
                        if (resultFlow.value is LoadingState) return
                        // The old password is read again after the callback. A blank value posts
                        // an ErrorState to the result flow. Otherwise SessionSyncTask is launched
                        // in viewModelScope, which cancels it when the view model is cleared.
                        if (oldPassword.isBlank()) {
                            resultFlow.value = ErrorState("گذرواژه فعلی را وارد کنید")
                        } else viewModel.viewModelScope.launch(block = SessionSyncTask(viewModel, oldPassword, password, null, 0))
                    }
                }
            }
        }
    }
}
