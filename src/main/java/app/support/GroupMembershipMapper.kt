package app.support

import app.core.platform.PersianDigits
import app.core2.DateFormatter
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupMembershipPlateUiModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipStatus
import app.ui.groups.SubscriptionStatus
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.UserGroupDto

/**
 * Unlike pickByLanguage, this trims first, so " en" still selects English.
 */
fun pickByNormalizedLanguage(key: String, fa: String, en: String, ar: String): String = when {
    key.trim().lowercase().startsWith("en") -> en
    key.trim().lowercase().startsWith("ar") -> ar
    else -> fa
}

/**
 * Single scope falls back to 1 when the limit is missing or non-positive; multiple scope returns
 * null then. User-only and all-registered have no limit.
 */
fun UserGroupDto.maxVehicles(scope: VehicleScope): Int? = when (scope) {
    VehicleScope.SINGLE_VEHICLE -> group.maxCarPlate?.takeIf { it > 0 } ?: 1
    VehicleScope.MULTIPLE_VEHICLES -> group.maxCarPlate?.takeIf { it > 0 }
    VehicleScope.USER_ONLY, VehicleScope.ALL_REGISTERED_VEHICLES -> null
}

/**
 * Never returns ALL_REGISTERED_VEHICLES; a limit of 1, 0 or none means single.
 */
fun UserGroupDto.vehicleMode(): VehicleScope {
    // Without a car plate join field and without registered plates, only the user joins.
    if (group.joinField.none { it.equals("carPlate", ignoreCase = true) } && carPlate.isEmpty()) {
        return VehicleScope.USER_ONLY
    }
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
    // Blank fields are dropped, and names equal after trimming collapse into one.
    val joinable = buildSet {
        for (raw in dto.group.joinField) {
            val item = raw.trim()
            if (item.isNotBlank()) {
                add(item)
            }
        }
    }
    // Suspended members still count as members; left, canceled and expired can join again.
    val state = when (status) {
        MembershipStatus.PENDING -> GroupMemberState.PENDING
        MembershipStatus.ACTIVE, MembershipStatus.SUSPENDED -> GroupMemberState.MEMBER
        MembershipStatus.REJECTED -> GroupMemberState.REJECTED
        MembershipStatus.LEFT,
        MembershipStatus.CANCELED,
        MembershipStatus.EXPIRED,
        -> GroupMemberState.AVAILABLE
    }

    return JoinableGroupUiModel(
        groupId = this.group.id,
        userGroupId = this.group.id,
        groupName = this.group.name,
        complexName = this.group.complex,
        memberState = state,
        vehicleScope = scope,
        maxVehicles = maxVehicles(scope),
        userGroupIdForRequest = if (state == GroupMemberState.AVAILABLE) null else this.id,
        note = this.group.rules,
        requiredFields = joinable,
        isAcceptingRequests = this.group.allowJoin != false,
    )
}

fun UserGroupDto.toMembership(currentLanguage: String): GroupMembershipDetailsUiModel {
    val status = parseStatus(this.status)
    val scope = vehicleMode()
    val dto = this
    val subscriptionStatus = when (status) {
        MembershipStatus.PENDING -> SubscriptionStatus.PENDING
        MembershipStatus.ACTIVE -> SubscriptionStatus.ACTIVE
        MembershipStatus.SUSPENDED -> SubscriptionStatus.SUSPENDED
        MembershipStatus.REJECTED -> SubscriptionStatus.REJECTED
        MembershipStatus.LEFT -> SubscriptionStatus.LEFT
        MembershipStatus.CANCELED -> SubscriptionStatus.CANCELED
        MembershipStatus.EXPIRED -> SubscriptionStatus.EXPIRED
    }
    // Parking names are joined with the Arabic comma.
    val parkings = dto.group.parking.orEmpty().map { it.trim() }.filter { !it.isBlank() }.joinToString("، ")
    val descriptionValue = dto.description?.trim().takeIf { !it.isNullOrBlank() }
    val rejection = dto.response?.trim().takeIf { !it.isNullOrBlank() }
    val maxVehicles = maxVehicles(scope)
    val vehicles = dto.carPlate.map { plate ->
        val rawDigits = listOf(plate.fd, plate.char, plate.sd, plate.city)
        // Empty slots are kept, e.g. fd 12, char null, sd 345, city 67 gives "12--345-67".
        val rawPlate = rawDigits.joinToString("-") { it?.toString().orEmpty() }
        val fd = plate.fd?.toString().orEmpty()
        val chr = plate.char?.let { PersianDigits.toPersian(it) }.orEmpty()
        val sd = plate.sd?.toString().orEmpty()
        val city = plate.city?.toString().orEmpty()
        GroupMembershipPlateUiModel(
            rawPlate = rawPlate,
            fd = fd,
            char = chr,
            sd = sd,
            city = city,
            subscriptionStatus = subscriptionStatus,
        )
    }
    val shopCode = dto.shopCode?.trim().takeIf { !it.isNullOrBlank() }
    val membershipCode = dto.membershipCode?.trim().takeIf { !it.isNullOrBlank() }
    val employeeCode = dto.employeeCode?.trim().takeIf { !it.isNullOrBlank() }
    val vipCode = dto.vipCode?.trim().takeIf { !it.isNullOrBlank() }
    val requestedAt = dto.requestedAt?.let {
        DateFormatter.formatDateTime(it, currentLanguage)
    }
    val joinedAt = dto.joinedAt?.let {
        DateFormatter.formatDateTime(it, currentLanguage)
    }
    val expiresAt = dto.expiresAt?.let {
        DateFormatter.formatDateTime(it, currentLanguage)
    }
    val leftAt = dto.leftAt?.let {
        DateFormatter.formatDateTime(it, currentLanguage)
    }

    return GroupMembershipDetailsUiModel(
        membershipId = this.id,
        groupId = this.group.id,
        userGroupId = this.group.id,
        groupName = this.group.name,
        status = status,
        complexName = this.group.complex,
        requestedAt = requestedAt,
        joinedAt = joinedAt,
        expiresAt = expiresAt,
        leftAt = leftAt,
        parkingLocations = parkings,
        vehicleScope = scope,
        maxVehicles = maxVehicles,
        vehicles = vehicles,
        description = descriptionValue,
        shopCode = shopCode,
        membershipCode = membershipCode,
        employeeCode = employeeCode,
        vipCode = vipCode,
        rejectionReason = rejection,
        isPending = status == MembershipStatus.PENDING,
        isApproved = status == MembershipStatus.ACTIVE,
        isExpired = status == MembershipStatus.EXPIRED,
        isClosed = status in setOf(MembershipStatus.CANCELED, MembershipStatus.REJECTED, MembershipStatus.LEFT),
    )
}

/**
 * Separators and case are ignored, e.g. "Pending_Review" becomes "pendingreview". Null, empty or
 * unknown values map to PENDING.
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
