/*
 * Turns a raw deep-link string into a RootRoute, or returns null when the input is blank, cannot
 * be parsed, uses a disallowed scheme or host, or matches no known path. Input containing "://" is
 * parsed as a full URI and must be http or https on an allowed host; any other input is resolved
 * as a path on a fixed default host and skips that check. The path segments are decoded, trimmed
 * and cleared of blanks, then matched case-insensitively in a fixed order. Segments carrying an
 * identifier go through validSegmentAt, and an invalid identifier yields null rather than a
 * fallback route.
 */
package app.navigation

import android.net.Uri

object DeepLinkParser {
    /**
     * Hosts are compared after lowercasing, so entries must be lowercase; matching is exact, so a
     * subdomain that is not listed is rejected.
     */
    val allowedHosts = setOf(
        "my.citylot.example",
        "my.citylot-global.example",
        "citylot.example",
        "www.citylot.example",
        "citylot-global.example"
    )

    /**
     * Anchored, so the whole segment must be 1 to 128 letters, digits, underscores or hyphens:
     * "AB-12_x" passes, while "a.b" or a 129-character id fails.
     */
    val usernamePattern = Regex("^[A-Za-z0-9_-]{1,128}$")

    fun parseDeepLink(raw: String?): RootRoute? {
        // Both null and whitespace-only input become empty here and return null on the next line.
        val trimmed = raw?.trim().orEmpty()
        if (trimmed.isBlank()) return null

        // runCatching turns a parse exception into null, so bad input never throws out of this
        // method.
        val uri = runCatching {
            // Input without a scheme is treated as a path on the main site
            val candidate = if ("://" in trimmed) trimmed else "https://my.citylot.example/${trimmed.trimStart('/')}"
            Uri.parse(candidate)
        }.getOrNull() ?: return null

        // This repeats the "://" test above, so only explicit URIs are checked; relative input
        // already uses the default host, which is in allowedHosts.
        if ("://" in trimmed) {
            val scheme = uri.scheme?.trim()?.lowercase().orEmpty()
            val host = uri.host?.trim()?.lowercase().orEmpty()
            if (scheme !in setOf("http", "https") || host !in allowedHosts) {
                return null
            }
        }

        // For example, "/cars//traffic/ AB12 " gives ["cars", "traffic", "AB12"]; dropping empty
        // segments keeps double slashes from shifting positions.
        val parts = uri.pathSegments.map { Uri.decode(it).trim() }.filter { it.isNotBlank() }
        // The first matching branch wins, so a specific pattern must stay above any general one
        // that would also match it.
        return when {
            parts.isEmpty() -> RootRoute.Banner
            parts.size == 1 && segmentAt(parts, 0).equals("home", ignoreCase = true) -> RootRoute.Banner
            parts.size == 1 && segmentAt(parts, 0).equals("dashboard", ignoreCase = true) -> RootRoute.Dashboard
            parts.size == 2 && segmentAt(parts, 0).equals("home", ignoreCase = true) && segmentAt(parts, 1).equals("recharge", ignoreCase = true) -> RootRoute.Recharge
            parts.size == 1 && (segmentAt(parts, 0).equals("notifications", ignoreCase = true) || segmentAt(parts, 0).equals("notification", ignoreCase = true)) -> RootRoute.Group
            parts.size == 1 && segmentAt(parts, 0).equals("cars", ignoreCase = true) -> RootRoute.Cars
            parts.size == 3 && segmentAt(parts, 0).equals("cars", ignoreCase = true) && segmentAt(parts, 1).equals("traffic", ignoreCase = true) -> {
                validSegmentAt(parts, 2)?.let { RootRoute.CarTraffic(it) }
            }
            parts.size == 3 && segmentAt(parts, 0).equals("cars", ignoreCase = true) && segmentAt(parts, 1).equals("violations", ignoreCase = true) -> {
                validSegmentAt(parts, 2)?.let { RootRoute.CarViolations(it) }
            }
            // This is the two-segment cars/{id} form; "cars/traffic" alone lands here as
            // CarDetails("traffic") because "traffic" passes usernamePattern.
            parts.size == 2 && segmentAt(parts, 0).equals("cars", ignoreCase = true) -> {
                validSegmentAt(parts, 1)?.let { RootRoute.CarDetails(it) }
            }
            parts.size == 1 && (segmentAt(parts, 0).equals("parking", ignoreCase = true) || segmentAt(parts, 0).equals("parkings", ignoreCase = true)) -> RootRoute.Parking
            // This branch must stay above the next one, otherwise "parking/search" would become
            // ParkingDetails("search").
            parts.size == 2 && segmentAt(parts, 0).equals("parking", ignoreCase = true) && segmentAt(parts, 1).equals("search", ignoreCase = true) -> RootRoute.ParkingSearch
            parts.size == 2 && segmentAt(parts, 0).equals("parking", ignoreCase = true) -> {
                validSegmentAt(parts, 1)?.let { RootRoute.ParkingDetails(it) }
            }
            parts.size == 1 && (segmentAt(parts, 0).equals("user", ignoreCase = true) || segmentAt(parts, 0).equals("profile", ignoreCase = true)) -> RootRoute.Profile
            parts.size == 2 && segmentAt(parts, 0).equals("user", ignoreCase = true) && segmentAt(parts, 1).equals("account", ignoreCase = true) -> RootRoute.Account
            parts.size == 2 && segmentAt(parts, 0).equals("user", ignoreCase = true) && segmentAt(parts, 1).equals("privacy", ignoreCase = true) -> RootRoute.Privacy
            parts.size == 1 && segmentAt(parts, 0).equals("account", ignoreCase = true) -> RootRoute.Account
            parts.size == 1 && (segmentAt(parts, 0).equals("privacy", ignoreCase = true) || segmentAt(parts, 0).equals("security", ignoreCase = true)) -> RootRoute.Privacy
            parts.size == 1 && segmentAt(parts, 0).equals("joinGroup", ignoreCase = true) -> RootRoute.JoinGroup
            parts.size == 2 && segmentAt(parts, 0).equals("joinGroup", ignoreCase = true) && segmentAt(parts, 1).equals("join", ignoreCase = true) -> RootRoute.GroupJoin
            parts.size == 3 && segmentAt(parts, 0).equals("joinGroup", ignoreCase = true) && segmentAt(parts, 1).equals("join", ignoreCase = true) -> {
                validSegmentAt(parts, 2)?.let { RootRoute.JoinGroupById(it) }
            }
            parts.size == 2 && segmentAt(parts, 0).equals("group", ignoreCase = true) && segmentAt(parts, 1).equals("join", ignoreCase = true) -> RootRoute.GroupJoin
            parts.size == 3 && segmentAt(parts, 0).equals("group", ignoreCase = true) && segmentAt(parts, 1).equals("join", ignoreCase = true) -> {
                validSegmentAt(parts, 2)?.let { RootRoute.JoinGroupById(it) }
            }
            parts.size == 1 && (segmentAt(parts, 0).equals("invitations", ignoreCase = true) || segmentAt(parts, 0).equals("referral", ignoreCase = true) || segmentAt(parts, 0).equals("refral", ignoreCase = true)) -> RootRoute.Referral
            parts.size == 1 && (segmentAt(parts, 0).equals("vehicleCharging", ignoreCase = true) || segmentAt(parts, 0).equals("vehicle_charging", ignoreCase = true)) -> RootRoute.VehicleCharging
            else -> null
        }
    }

    /**
     * Returns "" past the end of the list, so the equals checks in parseDeepLink fail instead of
     * throwing.
     */
    fun segmentAt(parts: List<String>, index: Int): String {
        return parts.getOrNull(index).orEmpty()
    }

    /**
     * Returns null when the index is out of range or the segment fails usernamePattern, and
     * parseDeepLink turns that into a null route.
     */
    fun validSegmentAt(parts: List<String>, index: Int): String? {
        return parts.getOrNull(index)?.takeIf { usernamePattern.matches(it) }
    }
}
