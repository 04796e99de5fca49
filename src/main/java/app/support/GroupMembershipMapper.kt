/*
 * Converts a membership record from the server into the two group screens' UI models, a compact
 * joinable-group card and a full membership detail view. Both paths first normalize the free-form
 * status string with parseStatus and derive the vehicle policy with vehicleMode. maxVehicles then
 * turns that policy into a per-member cap. Optional text fields are trimmed, and blank values
 * become null, so the UI sees a missing value rather than an empty string.
 */
package app.support

import app.core2.DigitsEncoder
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipStatus
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.UserGroupDto

/**
 * Input is trimmed and lowercased before the prefix test, so " EN-us" picks en. Anything else,
 * including an empty key, falls back to fa.
 */
fun pickByNormalizedLanguage(key: String, fa: String, en: String, ar: String): String = when {
    key.trim().lowercase().startsWith("en") -> en
    key.trim().lowercase().startsWith("ar") -> ar
    else -> fa
}

fun UserGroupDto.maxVehicles(scope: VehicleScope): Int? = when (scope) {
    // A missing, zero or negative maxCarPlate still gives a cap of 1 for a single vehicle. For
    // multiple vehicles it gives null, meaning no cap; with maxCarPlate 0, SINGLE yields 1 and
    // MULTIPLE yields null.
    VehicleScope.SINGLE_VEHICLE -> group.maxCarPlate?.takeIf { it > 0 } ?: 1
    VehicleScope.MULTIPLE_VEHICLES -> group.maxCarPlate?.takeIf { it > 0 }
    VehicleScope.USER_ONLY, VehicleScope.ALL_REGISTERED_VEHICLES -> null
}

fun UserGroupDto.vehicleMode(): VehicleScope {
    // Without a car plate join field and without registered plates, only the user joins.
    if (group.joinField.none { it.equals("carPlate", ignoreCase = true) } && carPlate.isEmpty()) {
        return VehicleScope.USER_ONLY
    }
    // A non-positive cap counts as absent, so only a cap of 2 or more selects MULTIPLE_VEHICLES.
    // For example, 3 gives MULTIPLE, while null or 1 gives SINGLE; this function never returns
    // ALL_REGISTERED_VEHICLES.
    val maxCarPlate = group.maxCarPlate?.takeIf { it > 0 }
    return if (maxCarPlate != null && maxCarPlate > 1) {
        VehicleScope.MULTIPLE_VEHICLES
    } else {
        VehicleScope.SINGLE_VEHICLE
    }
}

fun UserGroupDto.toGroupInfo(): JoinableGroupUiModel {
    val status = parseStatus(this.status)
    val scope = vehicleMode()
    val dto = this
    // The set removes duplicates after trimming and drops blank entries, so "carPlate" and "
    // carPlate " collapse into one join field.
    val joinable = buildSet {
        for (raw in dto.group.joinField) {
            val item = raw.trim()
            if (item.isNotBlank()) {
                add(item)
            }
        }
    }
    // A suspended member still shows as a member. Left, canceled and expired memberships all show
    // the group as open to join again.
    val state = when (status) {
        MembershipStatus.PENDING -> GroupMemberState.PENDING
        MembershipStatus.ACTIVE, MembershipStatus.SUSPENDED -> GroupMemberState.MEMBER
        MembershipStatus.REJECTED -> GroupMemberState.REJECTED
        MembershipStatus.LEFT,
        MembershipStatus.CANCELED,
        MembershipStatus.EXPIRED,
        -> GroupMemberState.AVAILABLE
    }

    // publicCode reuses the group id. membershipId is cleared for AVAILABLE so the card does not
    // point at an old record, and a null allowJoin counts as allowed.
    return JoinableGroupUiModel(
        id = this.group.id,
        publicCode = this.group.id,
        title = this.group.name,
        location = this.group.complex,
        state = state,
        vehiclePolicy = scope,
        maxVehiclesPerMember = maxVehicles(scope),
        membershipId = if (state == GroupMemberState.AVAILABLE) null else this.id,
        rules = this.group.rules,
        joinFields = joinable,
        allowJoin = this.group.allowJoin != false,
    )
}

fun UserGroupDto.toMembership(currentLanguage: String): GroupMembershipDetailsUiModel {
    val status = parseStatus(this.status)
    val scope = vehicleMode()
    val dto = this
    // Parking names are trimmed, blanks are dropped and the rest are joined with an Arabic comma;
    // a null list gives an empty string.
    val parkings = dto.group.parking.orEmpty().map { it.trim() }.filter { !it.isBlank() }.joinToString("، ")
    val descriptionValue = dto.description?.trim().takeIf { !it.isNullOrBlank() }
    // The manager's response always fills managerResponse, but it fills rejectionReason only when
    // the status is REJECTED.
    val rejection = dto.response?.trim().takeIf { !it.isNullOrBlank() }
    val maxVehicles = maxVehicles(scope)
    // Each plate becomes its four parts joined by hyphens, with null parts left empty, so a plate
    // with every part null renders as "---".
    val plates = ArrayList(dto.carPlate.map { plate ->
        val rawDigits = listOf(plate.fd, plate.char, plate.sd, plate.city)
        rawDigits.joinToString("-") { it?.toString().orEmpty() }
    })
    val shopCode = dto.shopCode?.trim().takeIf { !it.isNullOrBlank() }
    val membershipCode = dto.membershipCode?.trim().takeIf { !it.isNullOrBlank() }
    val employeeCode = dto.employeeCode?.trim().takeIf { !it.isNullOrBlank() }
    val vipCode = dto.vipCode?.trim().takeIf { !it.isNullOrBlank() }
    // Request and leave times use the date-time formatter, while join and expiry use the date-only
    // formatter.
    val requestedAt = dto.requestedAt?.let { DigitsEncoder.formatDateTime(it) }
    val joinedAt = dto.joinedAt?.let { DigitsEncoder.formatDate(it) }
    val expiresAt = dto.expiresAt?.let { DigitsEncoder.formatDate(it) }
    val leftAt = dto.leftAt?.let { DigitsEncoder.formatDateTime(it) }

    // Every can* flag depends on status alone, except canViewRules, which is always true; for
    // example, only EXPIRED enables renewing.
    return GroupMembershipDetailsUiModel(
        membershipId = this.id,
        groupId = this.group.id,
        publicCode = this.group.id,
        title = this.group.name,
        status = status,
        location = this.group.complex,
        managerName = dto.confirmer.firstOrNull(),
        requestedAt = requestedAt,
        validFromDate = joinedAt,
        validUntilDate = expiresAt,
        validUntilTime = null,
        leftAt = leftAt,
        validityText = null,
        authorizedArea = parkings,
        vehiclePolicy = scope,
        maxVehiclesPerMember = maxVehicles,
        plates = plates,
        description = descriptionValue,
        shopCode = shopCode,
        membershipCode = membershipCode,
        employeeCode = employeeCode,
        vipCode = vipCode,
        managerResponse = rejection,
        rejectionReason = if (status == MembershipStatus.REJECTED) rejection else null,
        canViewRules = true,
        canCancelRequest = status == MembershipStatus.PENDING,
        canLeaveGroup = status == MembershipStatus.ACTIVE || status == MembershipStatus.SUSPENDED,
        canRenew = status == MembershipStatus.EXPIRED,
        canRetryRequest = status in setOf(MembershipStatus.CANCELED, MembershipStatus.REJECTED, MembershipStatus.LEFT),
    )
}

/**
 * Underscores, hyphens and spaces are stripped after lowercasing, so "Pending_Review" matches
 * "pendingreview". Null and unrecognized values map to PENDING, just like an explicit pending
 * status.
 */
fun parseStatus(raw: String?): MembershipStatus =
    when (
        raw
            ?.trim()
            ?.lowercase()
            ?.replace("_", "")
            ?.replace("-", "")
            ?.replace(" ", "")
            .orEmpty()
    ) {
        "suspended" -> MembershipStatus.SUSPENDED
        "left" -> MembershipStatus.LEFT
        "active", "confirmed", "approved" -> MembershipStatus.ACTIVE
        "rejected" -> MembershipStatus.REJECTED
        "canceled", "cancelled" -> MembershipStatus.CANCELED
        "expired" -> MembershipStatus.EXPIRED
        "pending", "pendingreview", "waitingforconfirm", "watingforconfirm" ->
            MembershipStatus.PENDING

        else -> MembershipStatus.PENDING
    }
