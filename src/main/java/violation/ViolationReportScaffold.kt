/*
 * Wraps the violation form in a white Scaffold with the violation top bar, and layers a
 * connectivity overlay above it inside the same Box. Every state and callback is forwarded to
 * ViolationReportContent unchanged. errorState becomes that function's isLoading flag and
 * isSubmittingState its isSubmitting. The top bar receives the icon map from the current report
 * state.
 */
package violation

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import ir.ralbeto.app.screens.violation.ViolationTopBar
import ir.ralbeto.app.ui.components.ConnectivityStatusOverlay

@Composable
fun ViolationReportScaffold(
    navController: NavHostController,
    viewModel: ViolationReportViewModel,
    reportState: State<ViolationUiState>,
    errorState: State<Boolean>,
    errorMessageState: State<String?>,
    isDropdownExpanded: MutableState<Boolean>,
    context: Context,
    imageLauncher: () -> Unit,
    cameraLauncher: () -> Unit,
    isSubmittingState: State<Boolean>,
    showConnectivity: State<Boolean>
) {
    // Box draws its children in order, so the overlay, declared after the Scaffold, is drawn on
    // top of it.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            topBar = { ViolationTopBar(navController, reportState.value.iconMap) },
            containerColor = Color.White
        ) { padding ->
            ViolationReportContent(
                padding = padding,
                isLoading = errorState,
                errorMessage = errorMessageState,
                viewModel = viewModel,
                isDropdownExpanded = isDropdownExpanded,
                uiState = reportState,
                context = context,
                imageLauncher = imageLauncher,
                cameraLauncher = cameraLauncher,
                isSubmitting = isSubmittingState
            )
        }
        // The overlay gets the error text only while errorState is true. For example, if
        // errorState is false and a message is still stored, the overlay receives null.
        val errorMsg = if (errorState.value) errorMessageState.value else null
        // Visibility follows showConnectivity alone, separately from whether an error message is
        // passed.
        ConnectivityStatusOverlay(
            visible = showConnectivity.value,
            message = errorMsg
        )
    }
}
