package app.navigation

import androidx.lifecycle.viewModelScope
import app.cars.ui.CarsViewModel
import app.cars.ui.MinDelayCollectCoroutine
import kotlinx.coroutines.launch

class RequestLambda(
    val carViewModel: CarsViewModel,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                carViewModel.refreshTraffic(true)
            }
            else -> {
                // Does nothing while a refresh is running or when the user id is null or blank.
                if (!carViewModel.isRefreshing2.value) {
                    val str = carViewModel._userIdState.value
                    if (str != null && !str.isBlank()) {
                        // Set before launching, so a second invoke in the meantime is ignored.
                        carViewModel.isRefreshing2.value = true
                        // Only the newest cars load is kept in loadCarsJob.
                        carViewModel.loadCarsJob?.cancel(null)
                        carViewModel.loadCarsJob =
                            carViewModel.viewModelScope.launch(block = MinDelayCollectCoroutine(carViewModel, str, null))
                    }
                }
            }
        }
    }
}
