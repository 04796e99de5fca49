/*
 * Wraps the car billing screen in a class that is invoked as a composable destination. The
 * selected car and payment catalog come from provider lambdas rather than stored values, while
 * language and config are collected from the shared AuthViewModel's flows.
 */
package navigation

import app.navigation2.NavigationAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarBillingScreen
import app.viewmodel.AuthViewModel

class CarBillingDestination(
    private val authViewModel: AuthViewModel,
    private val selectedCarProvider: () -> CarDto?,
    private val carCatalogProvider: () -> CarCatalogDto?,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        val selectedLanguage by authViewModel.language.collectAsState()
        val config by authViewModel.configState.collectAsState()
        // The providers are called on each composition, so a recomposition shows whatever car and
        // catalog they return at that moment, null included.
        CarBillingScreen(
            car = selectedCarProvider(),
            carsPayment = carCatalogProvider(),
            currentLanguage = selectedLanguage,
            tollScreenError = config?.supportNumber,
            onBackClick = NavigationAction(1, navController)
        )
    }
}
