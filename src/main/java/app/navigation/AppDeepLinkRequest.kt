/*
 * Pairs a deep link's target root route with its raw text and a nonce.
 */
package app.navigation

data class AppDeepLinkRequest(
    val destination: RootRoute,
    val rawValue: String,
    val nonce: Long,
)
