package app.remote

import android.util.Log
import app.api.ApiService
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the car catalog (manufacturers, models, types, sizes and colours) for the operator
 * screens from the address the start-up configuration names (`configuration.carSpecs`). Any
 * failure gives null.
 */
class CarSpecsLoader(val apiService: ApiService) {

    suspend fun loadCarSpecs(): CarSpecsDto? =
        try {
            val url = apiService.getInit().body()?.configuration?.carSpecs
            if (url.isNullOrBlank()) null else apiService.getCarSpecs(url).body()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("CarSpecsLoader", "car specs load failed", e)
            null
        }
}
