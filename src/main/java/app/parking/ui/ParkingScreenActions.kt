/*
 * Acts as one no-argument callback whose behaviour depends on stage. For stages 0 to 2 it hands
 * back handling to handleBackPress with the geofence view model, the stored back lambda and the
 * password states. For any other stage it closes the password dialog, empties the three password
 * fields, clears the dialog and error states, and resets the AuthViewModel.
 */
package app.parking.ui

import androidx.lifecycle.ViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.viewmodel.AuthViewModel
import app.parking.ParkingGeofenceViewModel
import ir.ralbeto.app.ui.features.parkings.handleBackPress

private class ParkingScreenActions(
    val stage: Int,
    val viewModel: ViewModel,
    val showPasswordDialog: MutableState<Boolean>,
    val confirmPassword: MutableState<String>,
    val currentPassword: MutableState<String>,
    val newPassword: MutableState<String>,
    // Back callback for stages 0 to 2, dialog state for the password reset stage
    val dialogStateOrOnBack: Any,
    val passwordError: State<Boolean>,
) : () -> Unit {

    /**
     * This constructor fixes stage at 3, so invoke takes the reset branch. Its parameter types
     * match the casts made there.
     */
    constructor(
        viewModel: AuthViewModel,
        showPasswordDialog: MutableState<Boolean>,
        confirmPassword: MutableState<String>,
        currentPassword: MutableState<String>,
        newPassword: MutableState<String>,
        showDialog: MutableState<Boolean?>,
        passwordError: MutableState<Boolean>,
    ) : this(3, viewModel, showPasswordDialog, confirmPassword, currentPassword, newPassword, showDialog, passwordError)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (stage) {
            // In this branch viewModel must be a ParkingGeofenceViewModel and dialogStateOrOnBack
            // a function, otherwise the cast fails at runtime.
            0, 1, 2 -> handleBackPress(viewModel as ParkingGeofenceViewModel, dialogStateOrOnBack as () -> Unit, showPasswordDialog, confirmPassword, currentPassword, passwordError, newPassword)
            else -> {
                showPasswordDialog.value = false
                confirmPassword.value = ""
                currentPassword.value = ""
                newPassword.value = ""
                (dialogStateOrOnBack as MutableState<Any?>).value = null
                (passwordError as MutableState<Boolean>).value = false
                (viewModel as AuthViewModel).apply { resetAll(); _loginResultState.value = null; _registerState.value = null; _otpSendState.value = false; loginResultState.value = false; resetCountdown() }
            }
        }
    }
}
