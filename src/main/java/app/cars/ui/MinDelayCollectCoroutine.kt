package app.cars.ui

import app.remote.CarDataLoader
import kotlinx.coroutines.delay

/**
 * Runs the car load with a 650 ms minimum duration so the loading flag never flickers off on fast
 * responses. For example, a load that finishes after 200 ms waits another 450 ms.
 */
private suspend fun kotlinx.coroutines.CoroutineScope.minDelayCollectCoroutine(
    owner: CarsViewModel,
    key: String,
) {
    val startedAt = System.currentTimeMillis()
    val minDelayMillis = 650L
    try {
        CarDataLoader(owner.carRepository).collect(StatusEmitter(3, key, owner))
    } finally {
        val elapsed = System.currentTimeMillis().minus(startedAt)
        if (elapsed < minDelayMillis) {
            delay(minDelayMillis.minus(elapsed))
        }
        // Only the load that belongs to the current user clears the flag. A stale load finishing
        // late cannot hide a newer load's spinner.
        if (owner.userIdState.value == key) {
            owner.loadingState.value = false
        }
    }
}
