package app.remote

/**
 * message is always present, while code may be null.
 */
data class ParsedApiError(
    val message: String,
    val code: Int?
)
