package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.cars.ui.CarsViewModel
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.groups.GroupMembershipRequestScreen
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType

/**
 * Route for the membership request form. It builds the form from the navigation selection and
 * view-model state, and sends user actions back to the view models and navigation.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun GroupDetailRoute(
    authViewModel: AuthViewModel,
    carsViewModel: CarsViewModel,
    viewModel: GroupViewModel,
    bindings: GroupsNavigationBindings,
    clickHandler: (Any?) -> Unit,
    navController: NavHostController,
) {
    val groupViewModel = viewModel
    val currentLanguage = authViewModel.language.collectAsState()
    val userResponse = authViewModel.userProfile.collectAsState()
    val plates = carsViewModel.carsFlow.collectAsState()
    val loadedUserId = carsViewModel.userIdFlow.collectAsState()
    val joinResult = groupViewModel.requestErrorFlow.collectAsState()
    val submitState = groupViewModel.submitFlow.collectAsState()

    // A missing argument becomes an empty id. No joinable group matches that, so the route
    // closes.
    // This destination's own entry (NavHost provides it as the view-model store owner): while a
    // transition runs, the controller's current entry is already the next screen's.
    val selectedGroupId = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("groupId").orEmpty()
    val selectedType = bindings.groupRequestMode.invoke() as MembershipRequestType? ?: MembershipRequestType.NEW_MEMBERSHIP
    // A LoadingState on either flow counts as submitting. That blocks back navigation.
    val isSubmitting = joinResult.value is LoadingState<*> || submitState.value is LoadingState<*>
    // Keyed on group and request type, so a result left from an earlier request is cleared
    // when a different form opens.
    val requestStateReset = remember(selectedGroupId, selectedType) { mutableStateOf(false) }
    LaunchedEffect(selectedGroupId, selectedType) {
        groupViewModel.resetRequestState()
        requestStateReset.value = true
    }
    // Back navigation is swallowed while a request is being submitted
    BackHandler(isSubmitting) {}

    val preservedDetails = (bindings.pendingVehicleEditDetails.invoke() as GroupMembershipDetailsUiModel?)
        ?.takeIf { it.groupId == selectedGroupId && selectedType == MembershipRequestType.ADD_VEHICLE }
    val formState = (bindings.selectedJoinableGroup.invoke() as JoinableGroupUiModel?)?.takeIf { it.id == selectedGroupId }
    if (formState == null) {
        LaunchedEffect(selectedGroupId) { navController.popBackStack() }
        return
    }

    // The user's cars are the plates to choose from; they are loaded for the signed-in user.
    val currentUserId = userResponse.value?.user?.id
    LaunchedEffect(currentUserId) {
        if (currentUserId != null) {
            carsViewModel.onUserChanged(currentUserId)
            carsViewModel.loadCars()
        }
    }
    val carsForUser = currentUserId != null && loadedUserId.value == currentUserId
    val cars = if (carsForUser) (plates.value as? SuccessState<*>)?.data as List<CarDto>? ?: emptyList() else emptyList()
    val carsLoading = !carsForUser || plates.value is LoadingState<*>
    val carsError = if (carsForUser) (plates.value as? ErrorState<*>)?.message else null

    // In ADD_VEHICLE mode the plates of the membership start selected.
    val subscribedVehicleKeys = preservedDetails?.plates.orEmpty().toSet()

    // A successful request or update goes back to my groups, where it shows with its state.
    val result = if (selectedType == MembershipRequestType.ADD_VEHICLE) submitState.value else joinResult.value
    // The flag is read as composed, together with the result, so that an effect started before
    // the reset does not see the flag set and the old result.
    val resetDone = requestStateReset.value
    LaunchedEffect(result, resetDone) {
        if (resetDone && result is SuccessState<*>) {
            navController.navigate("my_groups_screen") {
                popUpTo("my_groups_screen") { inclusive = true }
                launchSingleTop = true
            }
        }
    }

    GroupMembershipRequestScreen(
        currentLanguage.value,
        formState,
        selectedType,
        cars,
        emptySet(),
        subscribedVehicleKeys,
        emptySet(),
        preservedDetails?.description.orEmpty(),
        carsLoading,
        isSubmitting,
        carsError,
        (result as? ErrorState<*>)?.message,
        { if (!isSubmitting) carsViewModel.loadCars() },
        { if (!isSubmitting) navController.popBackStack() },
        { message -> clickHandler(NotificationMessage(message, StatusType.ERROR)) },
        { request -> groupViewModel.submitMembershipRequest(formState.id, selectedType, request) },
    )
}
