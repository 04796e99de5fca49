package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.core2.buildGroupRulesUrl
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.VehicleScope
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.groups.GroupMembershipDetailsScreen

/**
 * Details of one membership. The membership comes from the navigation selection and must match
 * the membershipId of the route.
 */
@Composable
fun GroupMembershipDetailsRoute(
    clickHandler: (Any?) -> Unit,
    navController: NavHostController,
    bindings: GroupsNavigationBindings,
    authViewModel: AuthViewModel,
    viewModel: GroupViewModel,
) {
    val groupViewModel = viewModel
    val language = authViewModel.language.collectAsState()
    // A missing argument becomes an empty id, which only a membership with an empty id can
    // match.
    // This destination's own entry (NavHost provides it as the view-model store owner): while a
    // transition runs, the controller's current entry is already the next screen's.
    val membershipId: String = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("membershipId") ?: ""

    // Prefer the selected membership, fall back to the pending one; both must match the route argument.
    var membership = bindings.selectedGroupMembershipDetails.invoke() as GroupMembershipDetailsUiModel?
    if (membership != null && membership.membershipId != membershipId) {
        membership = null
    }
    if (membership == null) {
        membership = bindings.pendingGroupMembershipDetails.invoke() as GroupMembershipDetailsUiModel?
        if (membership == null || membership.membershipId != membershipId) {
            membership = null
        }
    }

    // With no match, the screen is not drawn. The effect below is keyed by membershipId, so it
    // runs again only when the id changes.
    if (membership == null) {
        LaunchedEffect(membershipId) { navController.popBackStack() }
        return
    }
    val details: GroupMembershipDetailsUiModel = membership
    // The group as the request screen needs it, for a new request or for editing the plates.
    val joinable = JoinableGroupUiModel(
        id = details.groupId,
        publicCode = details.publicCode,
        title = details.title,
        location = details.location,
        state = GroupMemberState.AVAILABLE,
        vehiclePolicy = details.vehiclePolicy,
        maxVehiclesPerMember = details.maxVehiclesPerMember,
        membershipId = details.membershipId,
    )
    val requiresPlates = details.vehiclePolicy == VehicleScope.SINGLE_VEHICLE ||
        details.vehiclePolicy == VehicleScope.MULTIPLE_VEHICLES
    // A new request (renew or retry) starts from the rules, like joining a group.
    val onNewRequest = {
        bindings.setSelectedJoinableGroup.invoke(joinable.copy(membershipId = null))
        bindings.setGroupRequestMode.invoke(MembershipRequestType.NEW_MEMBERSHIP)
        navController.navigate(
            buildGroupRulesUrl(details.groupId, details.title, details.location, requiresPlates, false)
        ) { launchSingleTop = true }
    }

    GroupMembershipDetailsScreen(
        language.value,
        details,
        null,
        { navController.popBackStack() },
        {
            navController.navigate(
                buildGroupRulesUrl(details.groupId, details.title, details.location, requiresPlates, true)
            ) { launchSingleTop = true }
        },
        {
            // Editing the plates opens the request form for this membership.
            bindings.setSelectedJoinableGroup.invoke(joinable)
            bindings.setPendingVehicleEditDetails.invoke(details)
            bindings.setGroupRequestMode.invoke(MembershipRequestType.ADD_VEHICLE)
            navController.navigate(
                "group_membership_request_screen?groupId=" + android.net.Uri.encode(details.groupId) +
                    "&groupTitle=" + android.net.Uri.encode(details.title) +
                    "&groupLocation=" + android.net.Uri.encode(details.location) +
                    "&requiresPlateSelection=" + requiresPlates
            ) { launchSingleTop = true }
        },
        GroupMembershipAction(groupViewModel, details, 0),
        GroupMembershipAction(groupViewModel, details, 1),
        onNewRequest,
        onNewRequest,
        { visible -> bindings.setGroupMembershipDetailsSheetOpen.invoke(visible) },
    )
}
