package app.cars.ui

import app.remote.CarDataLoader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The cars load of [CarsViewModel.loadCars]: each state of the request goes to
 * [CarsViewModel.onCarsResult] for the user it was started for.
 */
class LoadCarsLambda(
    private val index: Int,
    private val userId: String,
    private val viewModel: CarsViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CarDataLoader(viewModel.carRepository).loadCars().collect { state ->
            CarsViewModel.onCarsResult(viewModel, userId, state)
        }
    }
}
