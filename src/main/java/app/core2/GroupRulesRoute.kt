/*
 * Builds the group_rules_screen navigation route with its five query arguments.
 */
package app.core2

import android.net.Uri

fun buildGroupRulesUrl(
    groupId: String,
    groupTitle: String,
    groupLocation: String,
    requiresPlateSelection: Boolean,
    readOnly: Boolean
): String {
    // Text arguments are URI-encoded so spaces, & or = inside them cannot break the query; the
    // booleans need no encoding.
    val encodedId = Uri.encode(groupId)
    val encodedTitle = Uri.encode(groupTitle)
    val encodedLocation = Uri.encode(groupLocation)
    return "group_rules_screen?" +
        "groupId=$encodedId" +
        "&groupTitle=$encodedTitle" +
        "&groupLocation=$encodedLocation" +
        "&requiresPlateSelection=$requiresPlateSelection" +
        "&readOnly=$readOnly"
}
