package ir.ralbeto.app.screens.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import app.auth.PendingDepositViewModel

@Composable
fun RegistrationScreen(
    navController: NavController,
    viewModel: PendingDepositViewModel = hiltViewModel()
) {
    val sharedState by viewModel.sharedUiState.collectAsState()
    val formState by viewModel.uiState.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val errors by viewModel.errors.collectAsState()
    val serverError by viewModel.serverError.collectAsState()


    val message by viewModel.message.collectAsState()
    // These use remember, not rememberSaveable, so the form fields survive recomposition but reset
    // on configuration change.
    val name= remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val checked = remember { mutableStateOf(false) }
    val selectedIndex = remember { mutableStateOf<Int?>(null) }
    // Keyed on sharedState: each new shared state cancels the previous run and calls
    // SplashNavigation again.
    LaunchedEffect(sharedState) {
        SplashNavigation(sharedState, navController)
    }

    // The form is always laid out right-to-left, whatever the device locale is.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Rtl
    ) {


        AppContent(
            serverError =serverError ,
            messgae = message,
            viewModel = viewModel,
            formstate = formState,
            shareState = sharedState,
            name = name,
            selectedIndex = selectedIndex,
            email = email,
            checked = checked,
            isLoadinComp = isLoading,
            plateErro = errors,

            )

    }
}
