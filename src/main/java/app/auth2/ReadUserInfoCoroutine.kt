/*
 * Reads the stored access token and user id, each trimmed, with a missing value becoming an empty
 * string.
 */
package app.auth2

import app.session2.TokenOperation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReadUserInfoCoroutine(private val repository: AuthInterceptor) {
    suspend operator fun invoke(): Pair<String, String> {
        val token = repository.tokenManager.getAccessToken()?.trim() ?: ""
        // The user id lookup runs on the IO dispatcher.
        val username = withContext(Dispatchers.IO) { TokenOperation(repository.tokenManager).getUserId() }?.trim() ?: ""
        return Pair(token, username)
    }
}
