/*
 * Shows the parking geofence debug screen as a navigation destination and gives it a
 * ParkingGeofenceViewModel obtained through Hilt.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.parking.ParkingGeofenceViewModel
import ir.ralbeto.app.ui.features.parkings.location.ParkingGeofenceDebugScreen

object ParkingGeofenceDestination {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Inside a NavHost, hiltViewModel ties the view model to this back stack entry.
        val viewModel: ParkingGeofenceViewModel = hiltViewModel()
        ParkingGeofenceDebugScreen(viewModel = viewModel)
    }
}
