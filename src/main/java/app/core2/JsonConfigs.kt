package app.core2

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object JsonConfigs {
    /**
     * A Json instance built from the defaults with the given settings applied.
     */
    fun buildJsonConfig(settings: (JsonBuilder) -> Unit): Json = Json { settings(this) }
}
