/*
 * Sends each request for a configured API origin to the origin the session manager currently
 * selects, keeping path and query. If that try hits a retryable network error, or a 502, 503 or
 * 504 on GET, HEAD or OPTIONS, the origin is reported as failed and the request is sent once more
 * to the origin the manager returns. A failure of that second try is reported too, so later
 * requests start elsewhere.
 */
package api.session

import java.io.IOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response

class BaseUrlInterceptor(private val sessionBaseUrlManager: SessionBaseUrlManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalUrl = request.url
        // Only scheme, host and port are compared, so any path on a primary or secondary origin is
        // rewritten while other hosts pass through.
        if (!sessionBaseUrlManager.isConfiguredOrigin(originalUrl)) {
            return chain.proceed(request)
        }

        // Throws UnknownHostException during the manager's offline cooldown, before any network
        // call is made.
        val startedOrigin = sessionBaseUrlManager.resolveOrigin()
        val startedRequest = request.newBuilder()
            .url(originalUrl.withOrigin(startedOrigin))
            .build()

        val startedResponse = try {
            chain.proceed(startedRequest)
        } catch (error: IOException) {
            // A cancelled call is neither reported as an origin failure nor retried.
            if (chain.call().isCanceled()) throw error
            if (!isRetryableNetworkError(request.method, error)) throw error

            // Null means no origin is left and the manager went offline, so the first error is
            // rethrown.
            val fallbackOrigin = sessionBaseUrlManager.onOriginFailed(startedOrigin) ?: throw error
            val fallbackRequest = request.newBuilder()
                .url(originalUrl.withOrigin(fallbackOrigin))
                .build()

            return try {
                chain.proceed(fallbackRequest)
            } catch (fallbackError: IOException) {
                if (!chain.call().isCanceled() && isRetryableNetworkError(request.method, fallbackError)) {
                    sessionBaseUrlManager.onOriginFailed(fallbackOrigin)
                }
                throw fallbackError
            }
        }

        // Non-retryable responses, e.g. a 404, or a 503 to a POST, are returned unchanged.
        if (chain.call().isCanceled() || !isRetryableHttpStatus(startedResponse.code, request.method)) {
            return startedResponse
        }

        val fallbackOrigin = sessionBaseUrlManager.onOriginFailed(startedOrigin) ?: return startedResponse
        // Closed before the second try so its body and connection are released.
        startedResponse.close()
        val fallbackRequest = request.newBuilder()
            .url(originalUrl.withOrigin(fallbackOrigin))
            .build()
        return try {
            chain.proceed(fallbackRequest).also { response ->
                if (!chain.call().isCanceled() && isRetryableHttpStatus(response.code, request.method)) {
                    sessionBaseUrlManager.onOriginFailed(fallbackOrigin)
                }
            }
        } catch (error: IOException) {
            if (!chain.call().isCanceled() && isRetryableNetworkError(request.method, error)) {
                sessionBaseUrlManager.onOriginFailed(fallbackOrigin)
            }
            throw error
        }
    }

    private companion object {
        // Timeouts are retried only for idempotent methods; connection failures for any method.
        fun isRetryableNetworkError(method: String, error: IOException): Boolean {
            val isRetryableType = error is UnknownHostException ||
                error is ConnectException ||
                error is NoRouteToHostException ||
                error is SocketTimeoutException
            if (!isRetryableType) return false
            return method == "GET" ||
                method == "HEAD" ||
                method == "OPTIONS" ||
                error is UnknownHostException ||
                error is ConnectException ||
                error is NoRouteToHostException
        }

        fun isRetryableHttpStatus(statusCode: Int, method: String): Boolean {
            // Example: 503 on GET gives true; 503 on POST or 500 on GET gives false.
            return statusCode in setOf(502, 503, 504) &&
                (method == "GET" || method == "HEAD" || method == "OPTIONS")
        }
    }
}
