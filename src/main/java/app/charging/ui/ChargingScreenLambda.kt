package app.charging.ui

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.CarsAddMethodItemWithClick
import ir.ralbeto.app.ui.features.groups.myGroupsMessageContent
import ir.ralbeto.app.ui.features.vehiclecharging.VehicleChargingScreen

/**
 * Re-runs one of three screens with the arguments it captured:
 * 0 is the vehicle charging screen, 1 the car inquiry dialog, any other value the groups screen.
 */
class ChargingScreenLambda(
    private val kind: Int,
    private val firstText: String,
    private val onAction: () -> Unit,
    private val secondText: String,
) {
    @Composable
    operator fun invoke() {
        // All three branches take the same three arguments in the same order. Any kind other than
        // 0 or 1, negatives included, reaches the else branch.
        when (kind) {
            0 -> VehicleChargingScreen(firstText, onAction, secondText)
            1 -> CarsAddMethodItemWithClick(firstText, onAction, secondText)
            else -> myGroupsMessageContent(firstText, onAction, secondText)
        }
    }
}
