package app.cars.ui

import app.remote.CarDataLoader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The car catalog load started when [CarsViewModel] is created: every state of the request is
 * published in its detail state.
 */
class CarErrorFlowCollector(
    private val viewModel: CarsViewModel,
    completion: Continuation<*>?,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        CarDataLoader(viewModel.carRepository).loadCarCatalog().collect { state ->
            viewModel._detailState.value = state
        }
    }
}
