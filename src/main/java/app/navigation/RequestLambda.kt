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
                carViewModel.refresh(true)
            }
            else -> {
                // Does nothing while a refresh is running or when the token is null or blank.
                if (!carViewModel.isRefreshing.value) {
                    val str = carViewModel.token.value
                    if (str != null && !str.isBlank()) {
                        // Set before launching, so a second invoke in the meantime is ignored.
                        carViewModel.isRefreshing.value = true
                        // Only the newest refresh job is kept in refreshJob.
                        carViewModel.refreshJob?.cancel(null)
                        carViewModel.refreshJob =
                            carViewModel.viewModelScope.launch(block = MinDelayCollectCoroutine(carViewModel, str, null))
                    }
                }
            }
        }
    }
}
