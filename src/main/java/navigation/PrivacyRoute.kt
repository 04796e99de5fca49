/*
 * Shows the privacy screen with the current language and the config's support number, which is
 * passed as userName. Back pops the stack, and the two buttons open the password and
 * active-devices routes.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.profile.privacy.PrivacyScreen

@Composable
internal fun PrivacyRoute(
    authViewModel: AuthViewModel,
    navController: NavController,
) {
    val languageState by authViewModel.language.collectAsState()
    val configState by authViewModel.configState.collectAsState()

    val language = languageState
    val supportNumber = configState?.supportNumber
    // launchSingleTop keeps repeated taps from stacking a second copy of the same destination on
    // top.
    PrivacyScreen(
        currentLanguage = language,
        userName = supportNumber,
        onBackClick = { navController.popBackStack() },
        onPasswordClick = { navController.navigate("change_password_screen") { launchSingleTop = true } },
        onActiveDevicesClick = { navController.navigate("active_devices_screen") { launchSingleTop = true } },
    )
}
