package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.support.parseStatus
import app.support.toGroupInfo
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipStatus
import ir.ralbeto.app.data.remote.dto.GroupDto
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import ir.ralbeto.app.ui.features.groups.SelectGroupScreen
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType

/**
 * Route that finds a group by its id and shows it with the user's standing in it.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun SelectGroupRoute(
    clickHandler: (Any?) -> Unit,
    navController: NavHostController,
    bindings: GroupsNavigationBindings,
    authViewModel: AuthViewModel,
    viewModel: GroupViewModel,
) {
    val groupsState = viewModel
    val language = authViewModel.language.collectAsState()
    val currentGroup = groupsState.groupErrorFlow.collectAsState()
    val allGroups = groupsState.membersFlow.collectAsState()
    // Keyed by Unit, so the load runs once when this destination enters composition and not on
    // each recomposition.
    LaunchedEffect(Unit) { groupsState.loadMembers(false) }

    // Until the membership list is a SuccessState, the list is empty.
    val groups: List<UserGroupDto> = (allGroups.value as? SuccessState<*>)?.data as List<UserGroupDto>? ?: emptyList()

    var joinableGroup: JoinableGroupUiModel? = null
    val currentSuccess = currentGroup.value as? SuccessState<*>
    // A joinable group exists only when the current group loaded with non-null data. In every
    // other case the screen gets null.
    if (currentSuccess != null) {
        val group = currentSuccess.data as GroupDto?
        if (group != null) {
            joinableGroup = toJoinableGroup(group, groups)
        }
    }
    val message = (currentGroup.value as? ErrorState<*>)?.message
    // A failed search (an unknown id) shows its message on the notification bar, once per failure.
    LaunchedEffect(currentGroup.value) {
        if (message != null) clickHandler(NotificationMessage(message, StatusType.ERROR))
    }

    val loadingCurrentGroup = currentGroup.value is LoadingState<*>
    // The list counts as loading only after the current group succeeded. If the current group
    // failed, a loading list shows no spinner.
    val loadingGroupList = currentGroup.value is SuccessState<*> && allGroups.value is LoadingState<*>
    val loading = loadingCurrentGroup || loadingGroupList

    SelectGroupScreen(
        language.value,
        joinableGroup,
        message,
        loading,
        { groupId -> groupsState.loadGroupRequest(groupId) },
        { groupsState.cancelGroupLoad() },
        {
            groupsState.cancelGroupLoad()
            navController.popBackStack()
        },
        GroupJoinHandler(groups, groupsState, bindings, navController, clickHandler, language),
    )
}

/**
 * The group as found, with the user's standing taken from a membership in it that is still in
 * force (pending, active, suspended or rejected); otherwise the group is open to join.
 */
private fun toJoinableGroup(group: GroupDto, memberships: List<UserGroupDto>): JoinableGroupUiModel {
    val standing = memberships.lastOrNull { membership ->
        membership.group.id == group.id && parseStatus(membership.status) !in
            setOf(MembershipStatus.LEFT, MembershipStatus.CANCELED, MembershipStatus.EXPIRED)
    }
    return (standing?.copy(group = group) ?: UserGroupDto(group = group, status = "left")).toGroupInfo()
}
