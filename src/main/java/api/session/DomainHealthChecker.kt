package api.session

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The API's primary and secondary origins. The system properties `api.origin` and
 * `api.fallbackOrigin` point them at another host (a blank fallback means none); otherwise the
 * built-in hosts are used.
 */
class DomainHealthChecker {
    val primary: Lazy<HttpUrl> = lazy {
        System.getProperty("api.origin")?.let { originOf(it) } ?: DefaultBaseUrlProvider()
    }
    val secondary: Lazy<HttpUrl?> = lazy {
        val setting = System.getProperty("api.fallbackOrigin")
        if (setting != null) setting.takeIf { it.isNotBlank() }?.let { originOf(it) } else FallbackBaseUrlProvider()
    }

    private fun originOf(url: String): HttpUrl =
        url.trim().toHttpUrl().newBuilder().encodedPath("/").query(null).fragment(null).build()
}
