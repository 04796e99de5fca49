package app.navigation

import android.net.Uri
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import f7.n0_2
import u2.b1_2

/**
 * Handles car navigation actions for the selected car.
 *
 * @param catalog Car catalog containing the selected car
 * @param navigator Navigation controller
 * @param selectedCarState State holder for selected car
 * @param catalogState State holder for car catalog
 * @param actionType Type of navigation action (traffic, violation, billing)
 */
internal class CarNavigationHandler(
    private val catalog: CarCatalogDto,
    private val navigator: n0_2,
    private val selectedCarState: b1_2<CarDto?>,
    private val catalogState: b1_2<CarCatalogDto?>,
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
                    navigator.m("car_traffic_screen/$encodedId", NavOptionsLambda.NAV_OPTION_18)
                }
            }
            1 -> { // Violation report
                selectedCarState.value = selectedCar
                catalogState.value = catalog
                val carId = selectedCar?.id?.trim().orEmpty()
                if (carId.isNotBlank()) {
                    val encodedId = Uri.encode(carId)
                    navigator.m("car_violations_screen/$encodedId", NavOptionsLambda.NAV_OPTION_19)
                }
            }
            else -> { // Billing inquiry
                // Save car info for billing screen and navigate
                selectedCarState.value = selectedCar
                catalogState.value = catalog
                // This route carries no id. Every actionType other than 0 or 1 ends here, even
                // with a null car.
                navigator.m("car_billing_screen", NavOptionsLambda.NAV_OPTION_20)
            }
        }
    }
}
