/*
 * Carries an error message together with its numeric code.
 */
package app.remote

data class ParsedApiError(
    val message: String,
    val code: Int
)
