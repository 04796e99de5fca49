/*
 * Dispatches on its int code. Code 2 sets ignoreUnknownKeys on a JsonBuilder, and unlisted codes
 * set encodeDefaults. Codes 3, 4, 6 and 7 transform a number, and 0, 1 and 5 return Unit.
 */
package app.carsearch.ui

import kotlinx.serialization.json.JsonBuilder

class SettingsJsonLambda(
    private val l: Int
) : (Any?) -> Any {
    override fun invoke(p0: Any?): Any {
        return when (l) {
            0, 1, 5 -> Unit
            2 -> {
                val builder = p0 as JsonBuilder
                builder.ignoreUnknownKeys = true
                Unit
            }
            3 -> (p0 as Number).toInt()
            4 -> -(p0 as Number).toInt()
            // Integer division truncates toward zero: 7 gives 3, and -7 gives -3.
            6, 7 -> (p0 as Number).toInt() / 2
            else -> {
                val builder = p0 as JsonBuilder
                builder.encodeDefaults = true
                Unit
            }
        }
    }
}
