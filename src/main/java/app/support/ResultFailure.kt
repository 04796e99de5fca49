/*
 * Builds a failed Result and rethrows a stored failure.
 */
package app.support

fun <T> createFailure(exception: Throwable): Result<T> = Result.failure(exception)

fun <T> Result<T>.throwOnFailure() {
    // A successful Result returns without effect.
    if (isFailure) throw exceptionOrNull()!!
}
