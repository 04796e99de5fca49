/*
 * Turns a tap on a group list item into navigation. The tapped item is looked up in the loaded
 * UserGroupDto list, and the match is written into GroupsNavigationBindings before the membership
 * details or group rules route is requested. When nothing matches, a non-refreshing members reload
 * is requested instead of navigating. Localized error text is chosen by pickByLanguage, with
 * stringResolver's current value as the language key.
 */
package navigation

import android.net.Uri
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.MembershipStatus
import app.ui.groups.MyGroupUiModel
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import kotlin.jvm.internal.Lambda
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import app.core2.buildGroupRulesUrl
import app.support.pickByLanguage
import app.support.toGroupInfo
import app.support.toMembership

/**
 * Mode 0 opens the details of one of the user's groups, mode 1 handles a tap on a joinable group.
 */
class GroupJoinHandler private constructor(
    private val mode: Int,
    private val loadedGroups: List<UserGroupDto>,
    private val messageSink: (Any?) -> Unit,
    private val groupViewModel: GroupViewModel,
    private val navigationBindings: GroupsNavigationBindings,
    private val navController: NavHostController,
    private val stringResolver: State<String?>

) : Lambda<Unit>(1), Function1<Any?, Unit>{

    /**
     * Builds a mode 0 handler. Both public constructors take the same six arguments, and only the
     * position of messageSink differs, so that position is what selects the mode.
     */
    constructor(
        loadedGroups: List<UserGroupDto>,
        messageSink: (Any?) -> Unit,
        groupViewModel: GroupViewModel,
        navigationBindings: GroupsNavigationBindings,
        navController: NavHostController,
        stringResolver: State<String?>
    ) : this(0, loadedGroups, messageSink, groupViewModel, navigationBindings, navController, stringResolver)

    /**
     * Builds a mode 1 handler, with messageSink placed after navController.
     */
    constructor(
        loadedGroups: List<UserGroupDto>,
        groupViewModel: GroupViewModel,
        navigationBindings: GroupsNavigationBindings,
        navController: NavHostController,
        messageSink: (Any?) -> Unit,
        stringResolver: State<String?>
    ) : this(1, loadedGroups, messageSink, groupViewModel, navigationBindings, navController, stringResolver)

    override fun invoke(p1: Any?) {

        when (mode) {
            0 ->{
                // p1 must be a MyGroupUiModel here and a JoinableGroupUiModel in mode 1; any other
                // type makes the cast throw ClassCastException.
                val unitGroup = p1 as MyGroupUiModel
                // The loaded DTO whose id equals the item's membershipId is used, and if ids
                // repeat, the first one wins.
                val matchingPendingGroup = loadedGroups
                    .firstOrNull { it.id == unitGroup.membershipId }

                if (matchingPendingGroup == null) {
                    // A null language value becomes an empty key before pickByLanguage picks among
                    // the fa, en and ar texts.
                    messageSink(
                        NotificationMessage(
                            message = pickByLanguage(
                                key = stringResolver.value.orEmpty(),
                                fa = "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0639\u0636\u0648\u06cc\u062a \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                                en = "Membership information was not found. Please try again.",
                                ar = "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0639\u0636\u0648\u064a\u0629. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649."
                            ),
                            type = StatusType.ERROR
                        )
                    )
                    // After the error, a non-refreshing reload is requested and the method returns
                    // without changing the bindings or navigating.
                    groupViewModel.loadMembers(false)
                    return
                }

                val membershipUiModel = matchingPendingGroup.toMembership(stringResolver.value.orEmpty())

                navigationBindings.setSelectedGroupMembershipDetails(membershipUiModel)
                // Mode 0 always clears the pending details, while mode 1 sets them for a PENDING
                // membership.
                navigationBindings.setPendingGroupMembershipDetails(null)
                navigationBindings.setSelectedJoinableGroup(
                    matchingPendingGroup.toGroupInfo()
                )

                // Uri.encode keeps the id inside one path segment; for example, an id of a/b
                // becomes a%2Fb.
                val encodedMembershipId = Uri.encode(matchingPendingGroup.id)
                navController.navigate("group_membership_details_screen/$encodedMembershipId") {
                    launchSingleTop = true
                }
                return }

            else ->{
                val joinableGroup = p1 as JoinableGroupUiModel
                val groupId = joinableGroup.id
                // Any state other than AVAILABLE opens the membership details route, so only an
                // AVAILABLE group can reach the rules route below.
                if (joinableGroup.state != GroupMemberState.AVAILABLE) {
                    // The lookup matches membershipId first and then falls back to comparing the
                    // id from toGroupInfo, mapping loaded DTOs until one matches.
                    val matchingMembershipGroup = loadedGroups
                        .firstOrNull { it.id == joinableGroup.membershipId }
                        ?: loadedGroups.firstOrNull {
                            it.toGroupInfo().id == groupId
                        }

                    if (matchingMembershipGroup == null) {
                        // Unlike mode 0, no message is shown here; only the non-refreshing reload
                        // is requested before returning.
                        groupViewModel.loadMembers(false)
                        return
                    }

                    val membershipUiModel = matchingMembershipGroup.toMembership(stringResolver.value.orEmpty())

                    navigationBindings.setSelectedGroupMembershipDetails(membershipUiModel)
                    // The pending details hold the model only when its status is PENDING and are
                    // set to null otherwise.
                    navigationBindings.setPendingGroupMembershipDetails(
                        membershipUiModel.takeIf { it.status == MembershipStatus.PENDING }
                    )
                    navigationBindings.setSelectedJoinableGroup(
                        matchingMembershipGroup.toGroupInfo()
                    )
                    navigationBindings.setGroupRequestMode(MembershipRequestType.NEW_MEMBERSHIP)
                    // The group load is cancelled before navigating away, and mode 0 makes no such
                    // call.
                    groupViewModel.cancelGroupLoad()
                    // Here the route id comes from the built membership model, whereas mode 0
                    // encodes the DTO id.
                    val encodedMembershipId = Uri.encode(membershipUiModel.membershipId)
                    navController.navigate("group_membership_details_screen/$encodedMembershipId") {
                        launchSingleTop = true
                    }
                    return
                }

                // An AVAILABLE group that disallows joining only gets the localized error, and the
                // bindings and navigation stay untouched.
                if (!joinableGroup.allowJoin) {
                    messageSink(
                        NotificationMessage(
                            message = pickByLanguage(
                                key = stringResolver.value.orEmpty(),
                                fa = "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0627\u0645\u06a9\u0627\u0646 \u0639\u0636\u0648\u06cc\u062a \u062f\u0631 \u0627\u06cc\u0646 \u06af\u0631\u0648\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.",
                                en = "Joining this group is currently unavailable.",
                                ar = "\u0627\u0644\u0627\u0646\u0636\u0645\u0627\u0645 \u0625\u0644\u0649 \u0647\u0630\u0647 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d \u062d\u0627\u0644\u064a\u0627."
                            ),
                            type = StatusType.ERROR
                        )
                    )
                    return
                }

                // The tapped group becomes the selection, and both membership details are cleared
                // before the rules route opens as a NEW_MEMBERSHIP request.
                navigationBindings.setSelectedJoinableGroup(joinableGroup)
                navigationBindings.setSelectedGroupMembershipDetails(null)
                navigationBindings.setPendingGroupMembershipDetails(null)
                navigationBindings.setGroupRequestMode(
                    MembershipRequestType.NEW_MEMBERSHIP
                )
                groupViewModel.cancelGroupLoad()
                      // The rules URL carries the group id, title, location and vehicle
                      // requirement, with readOnly set to false.
                      navController.navigate(
                    route = buildGroupRulesUrl(
                        groupId = groupId,
                        groupTitle = joinableGroup.title,
                        groupLocation = joinableGroup.location,
                        requiresPlateSelection = joinableGroup.requiresVehicle,
                        readOnly = false
                    )
                ) {
                    launchSingleTop = true
                }

            }
        }
        return
    }
}
