package navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import ir.ralbeto.app.data.remote.dto.GroupDto
import ir.ralbeto.app.ui.features.groups.SelectGroupScreen
import kotlin.jvm.internal.Lambda
import mappers.GroupMappers
import app.core.platform.LoadingState
import app.core.platform.SuccessState

class SelectGroupRoute(
    @JvmField val scaffoldState: b2.g0_2,
    @JvmField val navController: f7.n0_2,
    @JvmField val membershipState: GroupsNavigationBindings,
    @JvmField val viewModel: AuthViewModel,
    @JvmField val groupsState: GroupViewModel
) : Lambda<Unit>(4), (j1.k_2, f7.n_2, u2.n_2, Int) -> Unit {

    override fun invoke(
        scope: j1.k_2,
        it: f7.n_2,
        composer: u2.n_2,
        changed: Int
    ) {
        val displayName = collectAsState(viewModel.displayName, null, composer, 8, 1)
        val currentGroup = collectAsState(groupsState.currentGroupState, null, composer, 8, 1)
        val allGroups = collectAsState(groupsState.groupListState, null, composer, 8, 1)
        // Keyed by Unit, so the load runs once when this destination enters composition and not on
        // each recomposition.
        LaunchedEffect(Unit, GroupsLoadEffect(groupsState, null, 2), composer, 70)

        // Until the group list is a SuccessState, the list is empty.
        val groups: List<GroupDto> = (allGroups.value as? SuccessState)?.data as List<GroupDto>? ?: emptyList()

        var joinableGroup: JoinableGroupUiModel? = null
        val currentSuccess = currentGroup.value as? SuccessState
        // A joinable group exists only when the current group loaded with non-null data. In every
        // other case the screen gets null.
        if (currentSuccess != null) {
            val group = currentSuccess.data as GroupDto?
            if (group != null) {
                joinableGroup = GroupMappers.toJoinableGroup(group, groups)
            }
        }

        val loadingCurrentGroup = currentGroup.value is LoadingState
        // The list counts as loading only after the current group succeeded. If the current group
        // failed, a loading list shows no spinner.
        val loadingGroupList = currentGroup.value is SuccessState && allGroups.value is LoadingState
        val loading = loadingCurrentGroup || loadingGroupList

        SelectGroupScreen(
            displayName.value as String,
            joinableGroup,
            null,
            loading,
            GroupsCallback(2, groupsState),
            GroupsAction(groupsState, 2),
            GroupsNavigationAction(groupsState, navController, 1),
            SelectGroupAction(groups, groupsState, membershipState, navController, scaffoldState, displayName),
            composer,
            448,
            0
        )
    }
}
