/*
 * Holds every value the membership detail view shows about one group membership. It carries
 * identifiers, a status, dates and times as ready-made strings, the vehicle policy and plates,
 * optional codes and manager replies, and five flags that say which actions are offered.
 */
package app.ui.groups

/**
 * Nullable fields mark values that may be absent. Because plates is a mutable ArrayList, equals
 * and hashCode follow its current contents, so changing the list after creation changes how two
 * models compare.
 */
data class GroupMembershipDetailsUiModel(
    val membershipId: String,
    val groupId: String,
    val publicCode: String,
    val title: String,
    val status: MembershipStatus,
    val location: String,
    val managerName: String?,
    val requestedAt: String?,
    val validFromDate: String?,
    val validUntilDate: String?,
    val validUntilTime: String?,
    val leftAt: String?,
    val validityText: String?,
    val authorizedArea: String,
    val vehiclePolicy: VehicleScope,
    val maxVehiclesPerMember: Int?,
    val plates: ArrayList<String>,
    val description: String?,
    val shopCode: String?,
    val membershipCode: String?,
    val employeeCode: String?,
    val vipCode: String?,
    val managerResponse: String?,
    val rejectionReason: String?,
    val canViewRules: Boolean,
    val canCancelRequest: Boolean,
    val canLeaveGroup: Boolean,
    val canRenew: Boolean,
    val canRetryRequest: Boolean
)
