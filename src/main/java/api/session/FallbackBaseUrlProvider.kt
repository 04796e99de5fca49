/*
 * Builds the backup API base URL at root path without query or fragment; blank text yields null.
 */
package api.session

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

internal val FallbackBaseUrlProvider: () -> HttpUrl? = {
    "https://api-backup.acme.example/"
        .trim()
        .takeIf { it.isNotBlank() }
        ?.toHttpUrl()
        ?.newBuilder()
        ?.encodedPath("/")
        ?.query(null)
        ?.fragment(null)
        ?.build()
}
