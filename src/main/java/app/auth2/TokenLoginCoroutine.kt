/*
 * Logs in by passing the given token to the interceptor's refresh call.
 */
package app.auth2

class TokenLoginCoroutine(private val repository: AuthInterceptor, private val token: String) {
    suspend operator fun invoke(): Result<AuthResult> = repository.refreshAccessToken(token)
}
