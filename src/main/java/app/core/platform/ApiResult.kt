package app.core.platform

/**
 * Outcome of one API call made through ApiErrorHandler.safeCall: the response body, or an
 * [ErrorResult] with a message for the user and the HTTP code when there was one.
 */
sealed class ApiResult<out T>

data class ApiSuccess<out T>(val data: T) : ApiResult<T>()
