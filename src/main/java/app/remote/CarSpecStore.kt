/*
 * Reads a cached car-spec JSON string from the app's preferences DataStore and decodes it into a
 * CarSpecsDto, returning null when nothing is stored or the text does not decode.
 */
package app.remote

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
import app.core2.JsonConfigs
import ir.ralbeto.app.data.network.dto.CarSpecsDto
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CarSpecStore(
    private val context: Context
) {

    // Fields, so the edit lambdas of FetchSuspendLambda.java read them.
    @JvmField internal val carSpecUrlKey = stringPreferencesKey("car_spec_url")
    @JvmField internal val carSpecDataKey = stringPreferencesKey("car_spec_data")

    suspend fun loadCarSpec(): CarSpecsDto? {
        // Takes only the first emitted snapshot, so the call returns once rather than observing
        // later edits.
        val serialized = context.dataStore
            .data
            .map { pref -> pref[carSpecDataKey] }
            .first()

        return serialized?.let {
            try {
                JsonConfigs.buildJsonConfig(JsonSettings.LENIENT)
                    .decodeFromString(CarSpecsDto.serializer(), it)
            } catch (e: Exception) {
                // Every decode exception becomes null, so callers see corrupt data the same as a
                // missing entry.
                null
            }
        }
    }
}
