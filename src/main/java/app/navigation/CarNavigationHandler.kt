package app.navigation

import android.net.Uri
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

/**
 * Handles car navigation actions for the selected car.
 *
 * @param catalog Car catalog containing the selected car
 * @param navigator Navigation controller
 * @param selectedCarState State holder for selected car
 * @param catalogState State holder for car catalog
 * @param actionType Type of navigation action (traffic, violation, billing)
 */
@Suppress("UNCHECKED_CAST")
internal class CarNavigationHandler(
    private val catalog: CarCatalogDto?,
    private val navigator: NavHostController,
    private val selectedCarState: MutableState<CarDto?>,
    private val catalogState: MutableState<CarCatalogDto?>,
    private val actionType: Int
) : (CarDto?) -> Unit {

    /**
     * The car and catalog are stored before any navigation, even when the car is null.
     */
    override fun invoke(selectedCar: CarDto?) {
        when (actionType) {
            0 -> { // Traffic report
                selectedCarState.value = selectedCar
                catalogState.value = catalog
                // A null or blank id after trimming still stores the state but skips navigation.
                val carId = selectedCar?.id?.trim().orEmpty()
                if (carId.isNotBlank()) {
                    // Encoding keeps a '/' inside the id within one route segment, e.g. "12/34"
                    // becomes "12%2F34".
                    val encodedId = Uri.encode(carId)
                    navigator.navigate("car_traffic_screen/$encodedId", NavOptionsLambda.NAV_OPTION_18 as NavOptionsBuilder.() -> Unit)
                }
            }
            1 -> { // Violation report
                selectedCarState.value = selectedCar
                catalogState.value = catalog
                val carId = selectedCar?.id?.trim().orEmpty()
                if (carId.isNotBlank()) {
                    val encodedId = Uri.encode(carId)
                    navigator.navigate("car_violations_screen/$encodedId", NavOptionsLambda.NAV_OPTION_19 as NavOptionsBuilder.() -> Unit)
                }
            }
            else -> { // Billing inquiry
                // Save car info for billing screen and navigate
                selectedCarState.value = selectedCar
                catalogState.value = catalog
                // This route carries no id. Every actionType other than 0 or 1 ends here, even
                // with a null car.
                navigator.navigate("car_billing_screen", NavOptionsLambda.NAV_OPTION_20 as NavOptionsBuilder.() -> Unit)
            }
        }
    }
}
