package app.data.settings

import kotlinx.serialization.json.JsonBuilder

/**
 * Turns three builder flags on and one off when the Json instance is built.
 */
internal object JsonConfigurator : Function1<JsonBuilder, Unit> {
    public override fun invoke(builder: JsonBuilder) {
        builder.c = true
        builder.e = true
        builder.d = true
        builder.b = false
    }
}
