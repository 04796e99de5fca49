package app.remote

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.json.JsonBuilder

/**
 * The arity 1 passed to Lambda matches the single builder parameter of invoke.
 */
class JsonSettings(private val kind: Int) : Lambda<Unit>(1), Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        when (kind) {
            // Kinds 0 and 1 apply the same single setting.
            0 -> {
                builder.ignoreUnknownKeys = true
            }
            1 -> {
                builder.ignoreUnknownKeys = true
            }
            else -> {
                // Every kind other than 0 and 1, including LENIENT, ignores unknown keys, coerces
                // invalid values, accepts lenient syntax and leaves defaults out.
                builder.ignoreUnknownKeys = true
                builder.coerceInputValues = true
                builder.isLenient = true
                builder.encodeDefaults = false
            }
        }
    }

    companion object {
        @JvmField
        val STRICT = JsonSettings(0)

        @JvmField
        val PLAIN = JsonSettings(1)

        @JvmField
        val LENIENT = JsonSettings(2)
    }
}
