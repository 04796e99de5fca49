package app.auth2

import api.session.SessionBaseUrlManager
import app.session.AuthTokenHolder
import app.session2.AppPreferences
import app.session2.AuthSessionManager
import app.session2.TokenManager
import ir.ralbeto.app.data.remote.dto.RefreshTokenRequest
import ir.ralbeto.app.data.remote.dto.RefreshTokenResponse
import java.io.IOException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends the stored access token and the selected language (`Accept-Language`) on every request.
 * When the server answers 401 to a request that carried a token, the token is refreshed once and
 * the request is sent again; a refresh the server refuses ends the session. Requests marked with
 * [NO_AUTH_RETRY_HEADER] are never retried.
 */
class AuthInterceptor(
    val tokenManager: TokenManager,
    private val preferences: AppPreferences,
    private val sessionBaseUrlManager: SessionBaseUrlManager,
    private val authSessionManager: AuthSessionManager,
    private val deviceInfo: TextSanitizer
) : Interceptor {

    private val refreshLock = Any()

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val noRetry = original.header(NO_AUTH_RETRY_HEADER) != null
        // Without a driver's session, the older operator screens' session (AuthTokenHolder) signs the request.
        val driverToken = runBlocking { tokenManager.getAccessToken() }
        val token = driverToken ?: AuthTokenHolder.token
        val request = authorized(original.newBuilder().removeHeader(NO_AUTH_RETRY_HEADER).build(), token)

        val response = chain.proceed(request)
        if (response.code != 401 || noRetry || driverToken == null) return response

        val newToken = refreshOnce(request, driverToken) ?: return response
        response.close()
        return chain.proceed(authorized(request, newToken))
    }

    private fun authorized(request: Request, token: String?): Request {
        val builder = request.newBuilder().header("User-Agent", deviceInfo.payShareUrl)
            .header("Accept-Language", preferences.getSelectedLanguage())
        if (token != null) builder.header("Authorization", "Bearer $token")
        return builder.build()
    }

    /**
     * Returns the token to retry with, or null when there is none. Concurrent 401s refresh only
     * once: a caller that finds a newer token than the one it sent retries with that token.
     */
    private fun refreshOnce(request: Request, sentToken: String): String? = synchronized(refreshLock) {
        val current = runBlocking { tokenManager.getAccessToken() }
        if (current != null && current != sentToken) return current

        val refreshToken = runBlocking { tokenManager.getRefreshToken() }
        if (refreshToken == null) {
            endSession("refresh_token_missing")
            return null
        }

        val origin = if (sessionBaseUrlManager.isConfiguredOrigin(request.url)) {
            sessionBaseUrlManager.resolveOrigin()
        } else {
            return null
        }
        // A network failure leaves the session as it is; only a refusal from the server ends it.
        val accessToken = try {
            requestAccessToken(origin, refreshToken)
        } catch (e: IOException) {
            return null
        }

        if (accessToken == null) {
            endSession("refresh_failed")
            return null
        }
        runBlocking { tokenManager.saveTokens(accessToken, refreshToken) }
        accessToken
    }

    /**
     * Asks for a new access token with [refreshToken] (blank: the stored one) and stores it; the
     * result is [AuthSuccess] with the token, or a failure when there is no refresh token, the
     * server refuses it or the network fails.
     */
    suspend fun refreshAccessToken(refreshToken: String): Result<AuthResult> = withContext(Dispatchers.IO) {
        runCatching {
            val token = refreshToken.trim().ifEmpty { tokenManager.getRefreshToken() } ?: throw IOException("refresh_token_missing")
            val accessToken = requestAccessToken(sessionBaseUrlManager.resolveOrigin(), token) ?: throw IOException("refresh_failed")
            tokenManager.saveTokens(accessToken, token)
            AuthSuccess(accessToken)
        }
    }

    /** The refresh call at [origin]: the new access token, or null when the server refuses [refreshToken]. */
    private fun requestAccessToken(origin: HttpUrl, refreshToken: String): String? {
        val body = JsonConfig.instance.encodeToString(RefreshTokenRequest.serializer(), RefreshTokenRequest(refreshToken))
        val refreshRequest = Request.Builder()
            .url(origin.resolve(REFRESH_PATH)!!)
            .header("User-Agent", deviceInfo.payShareUrl)
            .post(body.toRequestBody("application/json".toMediaType()))
            .build()
        return HttpClientFactory.instance.newCall(refreshRequest).execute().use { reply ->
            val text = reply.body?.string()
            if (!reply.isSuccessful || text.isNullOrBlank()) {
                null
            } else {
                runCatching {
                    JsonConfig.instance.decodeFromString(RefreshTokenResponse.serializer(), text)
                        .accessToken.trim().takeIf { it.isNotEmpty() }
                }.getOrNull()
            }
        }
    }

    private fun endSession(reason: String) {
        runBlocking { tokenManager.clearSession() }
        preferences.reset()
        authSessionManager.expireSession(reason)
    }

    companion object {
        const val NO_AUTH_RETRY_HEADER = "x-ralbeto-no-auth-retry"
        const val REFRESH_PATH = "/api/v1.0.0/auth/refreshToken"
    }
}
