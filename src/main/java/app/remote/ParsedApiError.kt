package app.remote

/**
 * code may be null. message is always present.
 */
data class ParsedApiError(
    val message: String,
    val code: Int?
)
