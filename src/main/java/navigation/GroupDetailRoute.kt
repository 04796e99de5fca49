package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.viewmodel.AuthViewModel
import app.cars.ui.CarsViewModel
import groups.GroupJoinStatus
import app.ui.groups.MembershipRequestType
import app.ui.groups.GroupViewModel
import app.ui.groups.SubscriptionStatus
import app.ui.groups.VehicleScope
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import ir.ralbeto.app.ui.features.groups.GroupMembershipRequestScreen
import app.support.GroupMembershipMapper
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.ui.effects.ThemeHolder

/**
 * Route for the membership request form. It builds the form from the navigation selection and
 * view-model state, and sends user actions back to the view models and navigation.
 */
class GroupDetailRoute(
    private val authViewModel: AuthViewModel,
    private val carViewModel: CarsViewModel,
    private val groupViewModel: GroupViewModel,
    private val groupsNavigation: GroupsNavigationBindings,
    private val theme: ThemeHolder,
    private val navController: NavController,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        val currentLanguage = authViewModel.language.collectAsState()
        val userResponse = authViewModel.userProfile.collectAsState()
        val plates = carViewModel.carsFlow.collectAsState()
        val loadedUserId = carViewModel.userIdFlow.collectAsState()
        val carCatalogState = carViewModel.detailFlow.collectAsState()
        val groupError = groupViewModel.requestErrorFlow.collectAsState()
        val submitState = groupViewModel.submitFlow.collectAsState()
        val membershipsState = groupViewModel.loadingState.collectAsState()

        // A missing argument becomes an empty id. No joinable group matches that, so formState is
        // null and the route closes.
        val selectedGroupId = backStackEntry.arguments?.getString("groupId").orEmpty()
        backStackEntry.arguments?.getString("groupTitle")
        backStackEntry.arguments?.getString("groupLocation")
        backStackEntry.arguments?.getBoolean("requiresPlateSelection")

        val selectedType = groupsNavigation.selectedRequestType()
        // A LoadingState on either flow counts as submitting. That blocks back navigation and
        // makes the reload and close callbacks do nothing.
        val isSubmitting = groupError.value is LoadingState || submitState.value is LoadingState
        val preventNavigation = isSubmitting
        LaunchedEffect(Unit) { authViewModel.loadUserProfile() }
        // Keyed on group and request type, so a result left from an earlier request is cleared
        // when a different form opens.
        LaunchedEffect(selectedGroupId, selectedType) { groupViewModel.resetRequestState() }
        // Back navigation is swallowed while a request is being submitted
        BackHandler(preventNavigation) {}
        // Pending details take priority over previous ones. Either is used only when its groupId
        // matches the shown group, otherwise this is null.
        val preservedDetails =
            groupsNavigation.pendingGroupMembershipDetails()?.takeIf { details ->
                details.groupId == selectedGroupId
            }
                ?: groupsNavigation.previousGroupMembershipDetails()
                    ?.takeIf { details -> details.groupId == selectedGroupId }
        val joinableGroup = groupsNavigation.selectedJoinableGroup()
        // preservedDetails is a key so that details arriving later rebuild the form with their
        // membership id.
        val formState = remember(
            selectedGroupId,
            joinableGroup,
            preservedDetails,
            selectedType
        ) {
            joinableGroup?.takeIf { group ->
                group.groupId == selectedGroupId
            }?.let { group ->
                group.copy(
                    joinStatus = if (selectedType == MembershipRequestType.ADD_VEHICLE) {
                        GroupJoinStatus.MEMBER
                    } else {
                        group.joinStatus
                    },
                    membershipId = preservedDetails?.membershipId
                        ?.takeIf { selectedType == MembershipRequestType.ADD_VEHICLE }
                        ?: group.membershipId
                )
            }
        }

        // When no joinable group matches, the screen is closed once per group id and selection
        // key, and nothing is rendered.
        if (formState == null) {
            LaunchedEffect(selectedGroupId, groupsNavigation.selection.key) {
                groupsNavigation.closeMissingGroup(navController, theme, currentLanguage.value)
            }
            return
        }

        val currentUserId = userResponse.value?.user?.id
        // Cars are fetched only for owners, and only once the user id is known.
        LaunchedEffect(currentUserId, formState.isOwner) {
            if (formState.isOwner && currentUserId != null) {
                carViewModel.loadCars(currentUserId)
            }
        }
        // Cars loaded for a different user id are never shown. The catalog counts only when the
        // loaded id equals the current one.
        val plateCatalogUserId = currentUserId != null && loadedUserId.value == currentUserId
        val plateCatalogCars = if (formState.isOwner && plateCatalogUserId) {
            plates.value.dataOrNull().orEmpty()
        } else {
            emptyList()
        }
        val carCatalog = carCatalogState.value.dataOrNull()
        // Owners see loading until the user is known and the car list loaded for that user has
        // left LoadingState.
        val plateCatalogLoading =
            formState.isOwner && (currentUserId == null || !plateCatalogUserId || plates.value is LoadingState)
        val plateCatalogErrorMessage =
            if (formState.isOwner && plateCatalogUserId && plates.value is ErrorState) {
                plates.value.errorMessage()
            } else {
                null
            }
        val memberships =
            (membershipsState.value as? SuccessState<List<UserGroupDto>>)?.data.orEmpty()

        // ACTIVE and PENDING plates both count as already subscribed. The set below keeps only
        // ACTIVE, so it is always a subset of this one.
        val subscribedVehicleKeys =
            if (selectedType == MembershipRequestType.ADD_VEHICLE) {
                preservedDetails?.plates.orEmpty()
                    .filter { it.status == SubscriptionStatus.ACTIVE || it.status == SubscriptionStatus.PENDING }
                    .map { it.vehicleKey }
                    .toSet()
            } else {
                emptySet()
            }

        val activeSubscribedVehicleKeys =
            if (selectedType == MembershipRequestType.ADD_VEHICLE) {
                preservedDetails?.plates.orEmpty()
                    .filter { it.status == SubscriptionStatus.ACTIVE }
                    .map { it.vehicleKey }
                    .toSet()
            } else {
                emptySet()
            }
        val preservedMembershipId = preservedDetails?.membershipId

        // Example: the membership has plates A and B (ACTIVE) and C (PENDING), and the preserved
        // plates are B (ACTIVE). Then subscribed is {B} and the defaults are {A}. With no
        // preserved details, every membership of the group is considered. Language is a key
        // because the mapper receives it.
        val defaultSelectedVehicleKeys = remember(
            memberships,
            selectedGroupId,
            preservedMembershipId,
            subscribedVehicleKeys,
            currentLanguage.value,
            selectedType
        ) {
            if (selectedType == MembershipRequestType.ADD_VEHICLE) {
                memberships.asSequence()
                    .filter { membership -> membership.group.id == selectedGroupId }
                    .filter { membership ->
                        preservedDetails == null || membership.id == preservedDetails.membershipId
                    }
                    .map { membership -> GroupMembershipMapper.plates(membership, currentLanguage.value) }
                    .filter { membershipPlates -> membershipPlates.isNotEmpty() }
                    .flatten()
                    .filter { plate -> plate.status == SubscriptionStatus.ACTIVE }
                    .map { plate -> plate.vehicleKey }
                    .filterNot { vehicleKey -> vehicleKey in subscribedVehicleKeys }
                    .toSet()
            } else {
                emptySet()
            }
        }

        val supportingDescription = if (selectedType == MembershipRequestType.ADD_VEHICLE) {
            preservedDetails?.supportDescription.orEmpty()
        } else {
            ""
        }

        // Plates counted for the current user per scope: 1, maxVehicles, or 0 for user-only and
        // all-registered scopes.
        val currentUserPlateCount = when (formState.scope) {
            VehicleScope.SINGLE_VEHICLE -> 1
            VehicleScope.MULTIPLE_VEHICLES -> formState.maxVehicles
            VehicleScope.USER_ONLY, VehicleScope.ALL_REGISTERED_VEHICLES -> 0
        }

        // Remembered per theme so the callback keeps the same identity across recompositions.
        val onShowMessage = remember(theme) {
            { message: String -> theme.showMessage(message) }
        }

        GroupMembershipRequestScreen(
            currentLanguage.value,
            formState,
            selectedType,
            plateCatalogCars,
            defaultSelectedVehicleKeys,
            subscribedVehicleKeys,
            activeSubscribedVehicleKeys,
            supportingDescription,
            currentUserPlateCount,
            carCatalog,
            plateCatalogLoading,
            preventNavigation,
            plateCatalogErrorMessage,
            {
                // Ignored while a submission is in progress.
                if (!preventNavigation) {
                    carViewModel.reloadCars()
                }
            },
            {
                if (!preventNavigation) {
                    groupsNavigation.closeRequest(groupViewModel, navController)
                }
            },
            onShowMessage,
            { selection ->
                groupViewModel.submitMembershipRequest(
                    selection,
                    selectedType,
                    preservedDetails,
                    theme,
                    currentLanguage.value
                )
            }
        )
    }
}
