/*
 * Resolves the car named by the "carId" argument and shows its traffic records, loading whatever
 * is missing. The car comes from the injected provider when its id matches, otherwise from the
 * cars list, but only if that list was loaded for the signed-in user. The effects rerun on user,
 * car and list changes: they reload data for a new user, fetch traffic once per car, and fall back
 * to the cars screen when a loaded list lacks the car.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel
import app.cars.ui.trafficRecords
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.navigation2.NavigationAction
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.LoadingDialog
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.cars.CarTrafficScreen

internal class CarTrafficRoute(
    private val authViewModel: AuthViewModel,
    private val carViewModel: CarsViewModel,
    private val carProvider: () -> CarDto?,
    private val catalogProvider: () -> CarCatalogDto?,
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val languageState by authViewModel.language.collectAsState()
        val configState by authViewModel.configState.collectAsState()
        val userState by authViewModel.userProfile.collectAsState()
        val carsState by carViewModel.carsFlow.collectAsState()
        val carsUserId by carViewModel.userIdFlow.collectAsState()
        val detailState by carViewModel.detailFlow.collectAsState()

        LaunchedEffect(Unit) { authViewModel.onResume() }

        // A missing argument becomes an empty string. It is trimmed, as the car ids are, so " 7 "
        // and "7" match.
        val carId = backStackEntry.arguments?.getString("carId").orEmpty().trim()
        val currentUserId = userState?.user?.id
        // Reruns only when the user id changes. A null or blank id starts no loading.
        LaunchedEffect(currentUserId) {
            if (!currentUserId.isNullOrBlank()) {
                carViewModel.onUserChanged(currentUserId)
                carViewModel.refreshTraffic(false)
            }
        }

        // A list cached for another user is ignored. With carsUserId "a" and current user "b", no
        // car is taken from it.
        val fetchedCar = if (carsUserId == currentUserId) {
            val list = (carsState as? SuccessState<*>)?.data as List<CarDto>?
            val fromId = list.orEmpty().firstOrNull { it.id?.trim() == carId }
            fromId
        } else {
            null
        }

        // The provider's car wins only if its trimmed id equals the route's. Otherwise the list
        // lookup is used, which may be null.
        val car = carProvider()?.takeIf { it.id?.trim() == carId } ?: fetchedCar

        // The provider's catalog is preferred, and the detail flow's data is used only when that
        // flow is in a success state.
        val effectiveCatalog = catalogProvider()
            ?: (detailState as? SuccessState<*>)?.data as CarCatalogDto?
        val fetchAction: () -> Unit = {
            if (currentUserId != null && !currentUserId.isBlank()) {
                // Used as the retry action, so it repeats the user hand-off before asking for the
                // cars again.
                carViewModel.onUserChanged(currentUserId)
                carViewModel.loadCars()
            }
        }

        // The shown car's entries and exits are loaded once per car.
        val trafficState by carViewModel.trafficFlow.collectAsState()
        LaunchedEffect(car?.id) {
            // trafficItems0 remembers which car was last loaded, so coming back with the same id
            // does not refetch. It is set before the refresh that depends on it.
            if (car != null && carViewModel.trafficItems0.value?.id != car.id) {
                carViewModel.trafficItems0.value = car
                carViewModel.refreshTraffic(true)
            }
        }

        // The user's cars are loaded but the requested car is not among them: go back to the list.
        LaunchedEffect(carId, carsState, carsUserId, currentUserId) {
            // The non-null user check keeps two null ids from counting as a match, so no redirect
            // happens before a user is known.
            val canFallback =
                !carId.isBlank() &&
                currentUserId != null &&
                carsUserId == currentUserId &&
                carsState is SuccessState<*> &&
                car == null
            if (canFallback) {
                navController.navigate("cars_screen", Priority.carTrafficFallback)
            }
        }

        // Returning early keeps the screen from composing without a car. Retry is offered only
        // when the cars list failed.
        if (car == null) {
            val stateInitial = carsState
            val isError = stateInitial is ErrorState
            LoadingDialog(showRetry = isError, onRetry = fetchAction)
            return
        }

        val language = languageState
        val supportNumber = configState?.supportNumber
        val backAction = NavigationAction(1, navController)

        // Records are parsed from the traffic flow's data only in a success state; otherwise null
        // is passed to trafficRecords.
        CarTrafficScreen(
            car = car,
            carCatalog = effectiveCatalog,
            currentLanguage = language,
            subtitle = supportNumber,
            rawRecords = trafficRecords((trafficState as? SuccessState<*>)?.data as String?),
            onBackClick = backAction,
        )
    }
}
