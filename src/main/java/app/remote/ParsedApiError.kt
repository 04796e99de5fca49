package app.remote

/**
 * The message and code used for DataState.Error on failed HTTP replies. code may be null; message
 * is always present.
 */
data class ParsedApiError(
    val message: String,
    val code: Int?
)
