package app.data.settings

import kotlinx.serialization.json.JsonBuilder

/**
 * Ignores unknown keys, coerces invalid values and accepts lenient syntax; defaults are left out.
 */
internal object JsonConfigurator : Function1<JsonBuilder, Unit> {
    public override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.coerceInputValues = true
        builder.isLenient = true
        builder.encodeDefaults = false
    }
}
