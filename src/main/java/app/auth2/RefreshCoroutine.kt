/*
 * Asks the interceptor to refresh the access token, passing an empty token.
 */
package app.auth2

class RefreshCoroutine(private val repository: AuthInterceptor) {
    suspend operator fun invoke(): Result<AuthResult> = repository.refreshAccessToken("")
}
