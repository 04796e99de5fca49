/*
 * Writes each step of the traffic request to the view model's _trafficState. It sets
 * SuccessState(null) when no full plate is available and LoadingState while waiting. It ends with
 * SuccessState holding the raw body and HTTP code, or ErrorState holding a message.
 */
package app.loading

import app.cars.ui.CarsViewModel
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.data.remote.dto.CarPlateRequestDto
import ir.ralbeto.app.data.remote.dto.CarTrafficRequestDto
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * The car traffic load of [CarsViewModel.refreshTraffic]: the entries and exits of the chosen car
 * (or, with none chosen, the first loaded car) over its whole history, as the server's JSON text.
 */
class LoadLambda(
    private val viewModel: CarsViewModel,
    completion: Continuation<*>?,
    private val index: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.carRepository
        // trafficItems0 takes precedence. The first car of a loaded list is the fallback, and any
        // other carsFlow state gives no car.
        val car = viewModel.trafficItems0.value
            ?: ((viewModel.carsFlow.value as? SuccessState<List<CarDto>>)?.data?.firstOrNull())
        val plate = car?.carPlate
        val fd = plate?.fd
        val letter = plate?.char
        val sd = plate?.sd
        val city = plate?.city
        // All four plate parts are required. A missing one skips the request and shows an empty
        // success rather than an error.
        if (fd == null || letter == null || sd == null || city == null) {
            viewModel._trafficState.value = SuccessState(null)
            return
        }
        viewModel._trafficState.value = LoadingState()
        try {
            val request = CarTrafficRequestDto(CarPlateRequestDto(fd, letter, sd, city), 1L, System.currentTimeMillis())
            val response = repository.api.getCarTraffic(request)
            viewModel._trafficState.value = if (response.isSuccessful) {
                SuccessState(response.body()?.string(), null, response.code())
            } else {
                // When the error body yields no server message, a fixed text is used; the HTTP
                // code is kept either way.
                ErrorState(
                    repository.extractServerMessage(response.errorBody()?.string()) ?: "خطا در دریافت ترددهای خودرو",
                    response.code()
                )
            }
        } catch (cause: CancellationException) {
            // Cancellation is rethrown so the coroutine stops. The broad catch below would
            // otherwise turn it into an error state.
            throw cause
        } catch (cause: Exception) {
            viewModel._trafficState.value = ErrorState(repository.describeFailure(cause))
        }
    }
}
