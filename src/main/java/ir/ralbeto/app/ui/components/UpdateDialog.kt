/*
 * Shows the update prompt from the given config inside a dialog, handing `UpdateCard` the view
 * model's update state as a live `State` object. When the config marks the update as forced, the
 * back button, outside taps and dismiss requests are all ignored, so the dialog stays until
 * `UpdateCard` itself acts.
 */
package ir.ralbeto.app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import app.ui.lambdas.UpdateCard
import app.viewmodel.AuthViewModel

val UpdateAccentColor = Color(0xFFFADC00)
val UpdateDarkColor = Color(0xFF231F20)

@Composable
fun UpdateDialog(
    config: ConfigResponse,
    viewModel: AuthViewModel,
    onDismiss: () -> Unit
) {
    val state = viewModel.updateState.collectAsState()
    // A null `forceUpdate` counts as optional, the same as false.
    val isForceUpdate: Boolean = config.forceUpdate == true

    Dialog(
        // A forced update cannot be dismissed.
        onDismissRequest = { if (!isForceUpdate) onDismiss() },
        properties = DialogProperties(
            dismissOnBackPress = !isForceUpdate,
            dismissOnClickOutside = !isForceUpdate
        )
    ) {
        UpdateCard(
            response = config,
            isForceUpdate = isForceUpdate,
            onDismiss = onDismiss,
            updateState = state,
            viewModel = viewModel
        )
    }
}
