/*
 * Origin state meaning requests go to this one origin.
 */
package api.session

import okhttp3.HttpUrl

internal data class Selected(
    val origin: HttpUrl
) : OriginState
