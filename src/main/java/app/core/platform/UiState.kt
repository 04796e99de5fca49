package app.core.platform

/**
 * State of one screen request: loading, a result with its data, or an error message. The server's
 * message and code travel with the state when the response carried them.
 */
sealed class UiState<out T>

data class LoadingState<out T>(
    val data: T? = null,
    val message: String? = null,
    val code: Int? = null
) : UiState<T>()

data class SuccessState<out T>(
    val data: T,
    val message: String? = null,
    val code: Int? = null
) : UiState<T>()

data class ErrorState<out T>(
    val message: String,
    val code: Int? = null
) : UiState<T>()
