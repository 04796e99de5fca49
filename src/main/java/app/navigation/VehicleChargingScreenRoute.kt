/*
 * Collects the auth view model's language and config flows as Compose state and shows the vehicle
 * charging screen, whose navigation action pops the back stack.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.vehiclecharging.VehicleChargingScreen

@Composable
fun VehicleChargingScreenRoute(
    authViewModel: AuthViewModel,
    navController: NavHostController
) {
    val language by authViewModel.language.collectAsState()
    val config by authViewModel.configState.collectAsState()
    // Stays null while config is null.
    val supportNumber = config?.supportNumber
    VehicleChargingScreen(
        language = language,
        navigationAction = { navController.popBackStack() },
        supportNumber = supportNumber
    )
}
