package app.serial

import androidx.navigation.NavHostController
import app.cars.ui.CarsViewModel

/**
 * The back action of the car violations screen: the loaded fines are cleared and the screen
 * leaves the back stack.
 */
class ActionDispatcher(
    private val viewModel: CarsViewModel,
    private val kind: Int,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        viewModel.clearViolations()
        navController.popBackStack()
    }
}
