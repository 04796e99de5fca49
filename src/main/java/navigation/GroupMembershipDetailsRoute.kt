package navigation

import actions.StateAction
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import callbacks.MembershipRouteCallback
import effects.NavControllerEffect
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupViewModel
import handlers.MembershipActionHandler
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.features.groups.GroupMembershipDetailsScreen
import kotlin.jvm.internal.Lambda
import listeners.MembershipStateListener
import routes.NavControllerAction

class GroupMembershipDetailsRoute(
    @JvmField val modifier: b2.g0_2,
    @JvmField val navController: f7.n0_2,
    @JvmField val bindings: GroupsNavigationBindings,
    @JvmField val viewModel: AuthViewModel,
    @JvmField val groupViewModel: GroupViewModel
) : Lambda<Unit>(4), (j1.k_2, f7.n_2, u2.n_2, Int) -> Unit {

    override fun invoke(
        scope: j1.k_2,
        backStackEntry: f7.n_2,
        composer: u2.n_2,
        changed: Int
    ) {
        val displayName = collectAsState(viewModel.displayName, null, composer, 8, 1)
        val config = collectAsState(viewModel.configState, null, composer, 8, 1)
        // A missing argument becomes an empty id, which only a membership with an empty id can
        // match.
        val membershipId: String = backStackEntry.b()?.getString("membershipId") ?: ""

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
            val composerImpl = composer as u2.q_2
            composerImpl.X(2095185457)
            LaunchedEffect(membershipId, NavControllerEffect(navController, null, 1), composerImpl, 64)
            composerImpl.s(false)
            return
        }

        val composerImpl = composer as u2.q_2
        composerImpl.X(2096119146)
        // The display name must be non-null here, since the cast is to a non-null String.
        val name = displayName.value as String
        val configResponse = config.value as ConfigResponse?
        val supportNumber = configResponse?.supportNumber
        val backAction = NavControllerAction(navController, 19)
        val actionHandler = MembershipActionHandler(membership, bindings, groupViewModel, navController, 6)
        val stateListener = MembershipStateListener(bindings, membership, modifier, groupViewModel, displayName, 2)
        // Variant 0 cancels a pending request and variant 1 leaves an active membership.
        val cancelRequestAction = GroupMembershipAction(groupViewModel, membership, 0)
        val leaveGroupAction = GroupMembershipAction(groupViewModel, membership, 1)

        composerImpl.X(1591722220)
        // The state action is rebuilt when either the modifier or the display name changes.
        val stateChanged = composerImpl.g(modifier) or composerImpl.g(displayName)
        var rememberedState = composerImpl.M()
        val empty = u2.m_2.b
        if (stateChanged || rememberedState === empty) {
            rememberedState = StateAction(modifier, 28, displayName)
            composerImpl.h0(rememberedState)
        }
        val stateAction = rememberedState as () -> Unit
        composerImpl.s(false)

        val routeCallback = MembershipRouteCallback(membership, bindings, navController, 13)

        composerImpl.X(1591771296)
        // This callback depends only on the bindings, so other inputs changing keep the stored
        // instance.
        val bindingsChanged = composerImpl.g(bindings)
        var rememberedBindings = composerImpl.M()
        if (bindingsChanged || rememberedBindings === empty) {
            rememberedBindings = GroupsCallback(1, bindings)
            composerImpl.h0(rememberedBindings)
        }
        val bindingsCallback = rememberedBindings as (Any?) -> Unit
        composerImpl.s(false)

        GroupMembershipDetailsScreen(
            name,
            membership,
            supportNumber,
            backAction,
            actionHandler,
            stateListener,
            cancelRequestAction,
            leaveGroupAction,
            stateAction,
            routeCallback,
            bindingsCallback,
            composerImpl,
            64,
            0,
            0
        )
        // Matches the group opened before the membership was read, so both the early return and
        // this path stay balanced.
        composerImpl.s(false)
    }
}
