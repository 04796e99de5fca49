/*
 * Builds the default API base URL, forced to root path without query or fragment.
 */
package api.session

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal val DefaultBaseUrlProvider: () -> HttpUrl = {
    "https://api.acme.example/".toHttpUrl()
        .newBuilder()
        .encodedPath("/")
        .query(null)
        .fragment(null)
        .build()
}
