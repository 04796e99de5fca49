/*
 * Holds one plate for display: its key, four plate parts, status and an optional title, request
 * time and rejection reason.
 */
package app.ui.groups

data class GroupMembershipPlateUiModel(
    val vehicleKey: String,
    val part1: String,
    val part2: String,
    val part3: String,
    val part4: String,
    val status: SubscriptionStatus,
    val vehicleTitle: String? = null,
    val requestedAt: String? = null,
    val rejectionReason: String? = null
)
