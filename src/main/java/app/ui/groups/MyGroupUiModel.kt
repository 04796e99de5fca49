/*
 * Holds display data for one group the user belongs to: identifiers, membership status, validity,
 * location and vehicle limits.
 */
package app.ui.groups

data class MyGroupUiModel(
    val id: String,
    val publicCode: String,
    val membershipId: String,
    val title: String,
    val status: MembershipStatus,
    val validTime: String? = null,
    val validDate: String? = null,
    val validityText: String,
    val location: String,
    val vehiclePolicy: VehicleScope,
    val maxVehiclesPerMember: Int?
)
