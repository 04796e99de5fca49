/*
 * Loads cars for one key and forwards each emitted state to CarsViewModel.onCarsResult. Afterwards
 * it clears the owner's refreshing flag, but no sooner than 650 ms after the load started.
 */
package app.cars.ui

import app.remote.CarDataLoader
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MinDelayCollectCoroutine(
    private val owner: CarsViewModel,
    private val key: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val startedAt = System.currentTimeMillis()
        val minDelayMillis = 650L
        try {
            CarDataLoader(owner.carRepository).loadCars().collect { state ->
                CarsViewModel.onCarsResult(owner, key, state)
            }
        } finally {
            // The finally block runs whether the flow completes or throws, and elapsed measures
            // from startedAt.
            val elapsed = System.currentTimeMillis().minus(startedAt)
            // Pads short loads up to the minimum: a 200 ms load waits 450 ms more, while a 900 ms
            // load waits none.
            if (elapsed < minDelayMillis) {
                delay(minDelayMillis.minus(elapsed))
            }
            // The flag is cleared only if the owner's current user id still equals key.
            if (owner._userIdState.value == key) {
                owner.isRefreshing2.value = false
            }
        }
    }
}
