/*
 * Resolves the car named by the "carId" argument in the same way as the traffic route, then shows
 * its violations for a chosen range. The selected range lives in remembered state, starting at
 * DefaultCarState. Violations reload whenever the car id, the range or the language changes, and
 * they are cleared when the car changes or the route leaves. When a loaded list for the current
 * user lacks the car, the route goes back to the cars screen.
 */
package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.serial.ActionDispatcher
import app.cars.ui.CarsListMarker
import app.cars.ui.CarsViewModel
import app.cars.ui.DefaultCarState
import app.core.platform.ErrorState
import app.core.platform.SuccessState
import app.core.platform.LoadingState
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarViolationDto
import ir.ralbeto.app.ui.components.LoadingDialog
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.cars.CarViolationsScreen

internal class CarViolationsRoute(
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
        // Fallback used when the availability flow holds no successful data.
        val emptyList = emptyList<Any>()
        val languageState by authViewModel.language.collectAsState()
        val configState by authViewModel.configState.collectAsState()
        val userState by authViewModel.userProfile.collectAsState()
        val carsState by carViewModel.carsFlow.collectAsState()
        val carsUserId by carViewModel.userIdFlow.collectAsState()
        val detailState by carViewModel.detailFlow.collectAsState()
        val availabilityState by carViewModel.availabilityFlow.collectAsState()

        LaunchedEffect(Unit) { authViewModel.onResume() }

        val carId = backStackEntry.arguments?.getString("carId").orEmpty().trim()
        val currentUserId = userState?.user?.id
        // Runs again only when the user id changes, and skips null or blank ids.
        LaunchedEffect(currentUserId) {
            if (!currentUserId.isNullOrBlank()) {
                carViewModel.onUserChanged(currentUserId)
                carViewModel.refreshTraffic(false)
            }
        }

        // A cars list loaded for another user is not searched, so a stale list cannot supply the
        // car.
        val fromId = if (carsUserId == currentUserId) {
            val list = (carsState as? SuccessState<*>)?.data as List<CarDto>?
            list.orEmpty().firstOrNull { it.id?.trim() == carId }
        } else {
            null
        }
        // The provided car is used only if its trimmed id matches the argument; otherwise the list
        // result, possibly null.
        val car = carProvider()?.takeIf { it.id?.trim() == carId } ?: fromId
        val effectiveCatalog = catalogProvider() ?: (detailState as? SuccessState<*>)?.data as CarCatalogDto?
        val fetchAction: () -> Unit = {
            if (currentUserId != null && !currentUserId.isBlank()) {
                carViewModel.onUserChanged(currentUserId)
                carViewModel.loadCars()
            }
        }

        // The user's cars are loaded but the requested car is not among them: go back to the list.
        LaunchedEffect(carId, carsState, carsUserId, currentUserId) {
            // All five conditions must hold. A blank argument, an unknown user, a list for another
            // user, a list not yet loaded, or a found car each prevent the redirect.
            val shouldFallbackOnError = !carId.isBlank() &&
                currentUserId != null &&
                carsUserId == currentUserId &&
                carsState is SuccessState<*> &&
                car == null
            if (shouldFallbackOnError) {
                navController.navigate("cars_screen", Priority.carViolationsFallback)
            }
        }

        // Remembered across recompositions; the screen's range callback writes to it, and that
        // change retriggers the violations effect below.
        val emptyState = remember {
            mutableStateOf<CarsListMarker>(
                DefaultCarState,
            )
        }
        val selectedCamera = emptyState.value

        LaunchedEffect(car?.id, selectedCamera, languageState) {
            car?.let {
                // This shadows the route's carId with the car's own id, and a car without an id
                // loads nothing.
                val carId = it.id ?: return@LaunchedEffect
                carViewModel.loadViolations(
                    carId = carId,
                    range = selectedCamera,
                    language = languageState,
                )
            }
        }

        // onDispose runs when car?.id changes or the route leaves composition, so violations of a
        // previous car are not shown for the next one.
        DisposableEffect(car?.id) {
            onDispose { carViewModel.clearViolations() }
        }

        if (car != null) {
            val language = languageState
            val availabilityState = availabilityState
            // Any state other than success, including loading and error, yields the empty list.
            val violations = (availabilityState as? SuccessState<*>)?.data as List<Any>? ?: emptyList
            // The config's support number is passed to the screen as its tab title.
            val loadingState = configState?.supportNumber
            // Flags a loading availability state through showNavigation, so it is true only while
            // a load is in progress.
            val loadingState2 = availabilityState is LoadingState<*>

            val onCameraSelected = remember {
                { camera: CarsListMarker -> emptyState.value = camera }
            }

            CarViolationsScreen(
                car = car,
                catalog = effectiveCatalog,
                currentLanguage = language,
                tabTitle = loadingState,
                violations = violations as List<CarViolationDto>,
                showNavigation = loadingState2,
                navigationTab = selectedCamera,
                onDateRangeSelected = onCameraSelected,
                onBackClick = ActionDispatcher(carViewModel, 26, navController),
            )
            return
        }
        // Reached only without a car. Retry appears only when the cars list is in an error state.
        LoadingDialog(showRetry = carsState is ErrorState, onRetry = fetchAction)
    }
}
