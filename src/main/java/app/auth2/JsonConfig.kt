/*
 * Shared JSON parser that tolerates unknown keys and lenient input, and omits defaults.
 */
package app.auth2

import kotlinx.serialization.json.Json

internal object JsonConfig {
    val instance = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true; encodeDefaults = false }
}
