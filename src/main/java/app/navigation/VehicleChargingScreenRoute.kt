package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.vehiclecharging.VehicleChargingScreen

class VehicleChargingScreenRoute(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Collected as state, so the screen recomposes when the language or the config changes.
        val language by authViewModel.language.collectAsState()
        val config by authViewModel.configState.collectAsState()
        // Config may be null, for example before it loads, and then no support number is passed.
        val supportNumber = config?.supportNumber
        VehicleChargingScreen(
            language = language,
            navigationAction = { navController.popBackStack() },
            supportNumber = supportNumber
        )
    }
}
