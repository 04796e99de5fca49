package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.OtpVerificationScreen

/**
 * Content for the code route. The phone number comes from the back stack entry; back clears the
 * sent code's state and returns to the phone screen.
 */
@Composable
fun OtpVerificationRoute(
    authViewModel: AuthViewModel,
    state: (Boolean) -> Unit,
    navController: NavHostController
) {
    // A missing argument bundle or key yields an empty phone, which is still passed to the
    // screen and to every callback.
    // NavHost provides the destination's back stack entry as the view model store owner.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    val phone: String = entry?.arguments?.getString("phoneNumber") ?: ""
    val loading = authViewModel.loadingState.collectAsState()
    val navigateBack: () -> Unit = remember(navController) {
        {
            authViewModel.clearSessionData()
            navController.popBackStack()
        }
    }
    BackHandler(onBack = navigateBack)

    OtpVerificationScreen(
        phone,
        authViewModel,
        { code -> if (!loading.value) authViewModel.submitOtp(code) },
        navigateBack,
        { authViewModel.requestOtp(phone) },
        { authViewModel.requestOtpCall(phone) },
        { authViewModel.requestMissedCall(phone) },
        onHelpSheetVisibilityChange = state
    )
}
