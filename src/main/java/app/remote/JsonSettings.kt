package app.remote

import kotlin.jvm.internal.Lambda
import zh.g_2

/**
 * The arity 1 passed to Lambda matches the single builder parameter of invoke.
 */
class JsonSettings(private val kind: Int) : Lambda<Unit>(1), Function1<g_2, Unit> {
    override fun invoke(builder: g_2) {
        when (kind) {
            // Kinds 0 and 1 apply the same single setting.
            0 -> {
                builder.c = true
            }
            1 -> {
                builder.c = true
            }
            else -> {
                // Every kind other than 0 and 1, including EXTENDED, sets c, e and d and clears b.
                builder.c = true
                builder.e = true
                builder.d = true
                builder.b = false
            }
        }
    }

    companion object {
        @JvmField
        val PRIMARY = JsonSettings(0)

        @JvmField
        val SECONDARY = JsonSettings(1)

        @JvmField
        val EXTENDED = JsonSettings(2)
    }
}
