/*
 * Holds one joinable group's display fields and works out whether joining needs a vehicle.
 */
package app.ui.groups

data class JoinableGroupUiModel(
    val id: String,
    val publicCode: String,
    val title: String,
    val location: String,
    val state: GroupMemberState,
    val vehiclePolicy: VehicleScope,
    val maxVehiclesPerMember: Int?,
    val membershipId: String? = null,
    val rules: String? = null,
    val joinFields: Set<String> = emptySet(),
    val allowJoin: Boolean = true,
) {
    /**
     * This is true for a "carPlate" join field in any case, such as "CARPLATE", or for either
     * vehicle policy. Otherwise it is false.
     */
    val requiresVehicle: Boolean
        get() = joinFields.any { it.equals("carPlate", ignoreCase = true) } ||
            vehiclePolicy == VehicleScope.SINGLE_VEHICLE ||
            vehiclePolicy == VehicleScope.MULTIPLE_VEHICLES
}
