package app.splash

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupMembershipDetailsUiModel
import app.ui.groups.GroupViewModel
import app.ui.groups.MembershipRequestType
import app.ui.groups.MembershipStatus
import ir.ralbeto.app.AppController
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.data.remote.dto.GroupDto
import ir.ralbeto.app.data.remote.dto.UserGroupDto
import ir.ralbeto.app.ui.features.auth.screens.normalizeBirthDate
import ir.ralbeto.app.ui.features.auth.screens.splitBirthDate
import ir.ralbeto.app.ui.features.splash.onConfigLoaded
import nationalcode.NationalCodeStep
import app.ui.lambdas.NotificationMessage
import app.ui.lambdas.StatusType
import routes.GroupRoutes
import session.SessionStore
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import support.GroupMapper
import app.support.GroupMembershipMapper
import support.loc
import java.util.Locale

/**
 * Coroutine body shared by the splash, group membership and national code screens.
 * [mode] selects which of the four flows runs.
 */
class MembershipFlowCoroutine {
    /**
     * Set once by the constructor that builds the object: 0 for the one taking a Context, 1 for
     * the one taking groupDetailsResult, 2 for the GroupViewModel one without it, and 3 for the
     * AuthViewModel one. invoke treats any value other than 0, 1 or 2 as the birth-date reset
     * flow.
     */
    val mode: Int
    /**
     * Holds the Context in mode 0, the GroupViewModel in mode 1 and the AuthViewModel in mode 3.
     * Mode 2 sets it to null and keeps its view model in navigatorHolder.
     */
    val firstArg: Any?
    val groupResult: State<*>
    /**
     * Its type depends on the mode. Mode 1 keeps the pending group id String here, mode 2 the
     * pending GroupMembershipDetailsUiModel, and mode 3 a NationalCodeStep. In modes 1 and 2,
     * setting it to null marks the pending work as finished.
     */
    val pendingState: MutableState<Any?>
    /**
     * Receives a NotificationMessage in modes 1 and 2. Mode 3 resets it to an empty String, so
     * readers must accept both types.
     */
    val errorState: MutableState<Any?>
    /**
     * Mode 1 stores membership details here, while mode 2 stores a copied group item. The state is
     * untyped, so the value has a different shape depending on which flow wrote it.
     */
    val membershipValue: MutableState<Any?>
    /**
     * Modes 1 and 2 put a pending membership here or null. Mode 3 writes false.
     */
    val pendingMembership: MutableState<Any?>
    /**
     * Modes 1 and 2 put the selected group item here or null. Mode 3 writes an empty String.
     */
    val selectedUserGroup: MutableState<Any?>
    /**
     * This and the next three holders are untyped slots whose meaning changes by mode. invoke
     * casts them to the types its constructor stored, so any mismatch throws ClassCastException.
     */
    val navigatorHolder: Any?
    val stringsHolder: Any?
    val sessionHolder: Any?
    val resultHolder: Any?

    constructor(
        authViewModel: AuthViewModel,
        groupResult: State<*>,
        pendingState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        membershipValue: MutableState<Any?>,
        pendingMembership: MutableState<Any?>,
        selectedUserGroup: MutableState<Any?>,
        birthDateText: State<*>,
        birthYear: MutableState<Any?>,
        birthMonth: MutableState<Any?>,
        birthDay: MutableState<Any?>,
    ) {
        // The birth-date reset flow reads birthDateText and writes birthYear, birthMonth and
        // birthDay through the four holder slots.
        mode = 3
        firstArg = authViewModel
        this.groupResult = groupResult
        this.pendingState = pendingState
        this.errorState = errorState
        this.membershipValue = membershipValue
        this.pendingMembership = pendingMembership
        this.selectedUserGroup = selectedUserGroup
        navigatorHolder = birthDateText
        stringsHolder = birthYear
        sessionHolder = birthMonth
        resultHolder = birthDay
    }

    /**
     * Covers the casts to function types, MutableState<Any?>, State<String?> and
     * List<UserGroupDto>, none of which can be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        when (mode) {
            0 -> {
                // Mode 0 only unpacks its slots and hands everything to onConfigLoaded. The config
                // is read from groupResult when invoke runs.
                val context = firstArg as Context
                val controller = navigatorHolder as AppController
                val onFinished = stringsHolder as () -> Unit
                val sessionStore = sessionHolder as SessionStore
                val onResult = resultHolder as (Any?) -> Unit
                // The following config!! throws NullPointerException when the state still holds
                // null, so this mode must run only after the config has arrived.
                val config = groupResult.value as ConfigResponse?
                onConfigLoaded(
                    context,
                    pendingState,
                    errorState,
                    membershipValue,
                    pendingMembership,
                    selectedUserGroup,
                    controller,
                    onFinished,
                    sessionStore,
                    onResult,
                    config!!,
                )
            }
            // Resolves a pending group id against the user's memberships and the fetched group
            // details. It then opens either the existing membership or a new membership request.
            1 -> {
                val navController = navigatorHolder as NavHostController
                val requestType = resultHolder as MutableState<Any?>
                val language = stringsHolder as State<String?>
                val groupViewModel = firstArg as GroupViewModel
                // Trimming, with null mapped to an empty string, lets the blank check below catch
                // absent, empty and whitespace-only ids alike.
                val pendingGroupId = (pendingState.value as String?)?.trim() ?: ""
                if (pendingGroupId.isBlank()) return
                val userGroupsState = groupResult.value as UiState<*>?
                if (userGroupsState == null || userGroupsState is LoadingState) return
                // A membership load error drops the pending id and the joinable group details. It
                // then shows the server message, or loc's fallback in the current language when
                // that message is null or blank.
                if (userGroupsState is ErrorState) {
                    pendingState.value = null
                    groupViewModel.clearJoinableGroupDetailsState()
                    val message = userGroupsState.message?.trim()?.takeUnless { it.isBlank() }
                        ?: loc(
                            language.value,
                            "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0639\u0636\u0648\u06cc\u062a \u0647\u0627\u06cc \u0634\u0645\u0627 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f.",
                            "Your memberships could not be loaded.",
                            "\u062a\u0639\u0630\u0631 \u062a\u062d\u0645\u064a\u0644 \u0639\u0636\u0648\u064a\u0627\u062a\u0643.",
                        )
                    errorState.value = NotificationMessage(message, StatusType.ERROR)
                    return
                }
                // Any non-error, non-loading state that is not a SuccessState, or a success with
                // null data, is treated as the user having no memberships.
                val userGroups = (userGroupsState as? SuccessState<*>)?.data as List<UserGroupDto>?
                    ?: emptyList()
                // A null state here does not return. It also matches neither branch below, so
                // nothing happens and the pending id is kept.
                val groupState = (sessionHolder as State<*>).value as UiState<*>?
                if (groupState is LoadingState) return
                // A details error always drops the pending id. The message is lowercased with
                // Locale.ROOT so the English phrases match in any case. For example, "Group Not
                // Found." becomes "group not found." and is not shown.
                if (groupState is ErrorState) {
                    val message = groupState.message?.trim() ?: ""
                    pendingState.value = null
                    groupViewModel.clearJoinableGroupDetailsState()
                    if (message.isNotBlank()) {
                        val lowered = message.trim().lowercase(Locale.ROOT)
                        // A missing group is expected here and is not reported
                        if (!lowered.contains("\u06af\u0631\u0648\u0647\u06cc \u0628\u0627 \u0627\u06cc\u0646 \u0634\u0646\u0627\u0633\u0647 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f") &&
                            !lowered.contains("\u06af\u0631\u0648\u0647 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f") &&
                            !lowered.contains("\u06af\u0631\u0648\u0647 \u06cc\u0627\u0641\u062a \u0646\u0634\u062f") &&
                            !lowered.contains("group not found") &&
                            !lowered.contains("no group was found") &&
                            !lowered.contains("requested group was not found") &&
                            !lowered.contains("\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631")
                        ) {
                            errorState.value = NotificationMessage(message, StatusType.ERROR)
                        }
                    }
                } else if (groupState is SuccessState<*>) {
                    // Success with no group data silently drops the pending id and shows no
                    // message.
                    val group = groupState.data as GroupDto?
                    if (group == null) {
                        pendingState.value = null
                        groupViewModel.clearJoinableGroupDetailsState()
                        return
                    }
                    val groupId = (group.id ?: "").trim()
                    // This ignores details that belong to another group. For example, pending id
                    // "42" against group id " 41 " (trimmed to "41") clears the pending state
                    // without any message.
                    if (groupId.isBlank() || groupId != pendingGroupId) {
                        pendingState.value = null
                        groupViewModel.clearJoinableGroupDetailsState()
                        return
                    }
                    // The item is built from the group together with the user's memberships. Its
                    // memberState and membershipId decide the branch below.
                    val groupItem = GroupMapper.toGroupItem(group, userGroups)
                    val itemGroupId = groupItem.groupId
                    // The pending id is cleared before branching, so each outcome below consumes
                    // it exactly once, whether it succeeds or fails.
                    pendingState.value = null
                    groupViewModel.clearJoinableGroupDetailsState()
                    // The lookup matches the membership id first, then falls back to the first
                    // membership whose mapped group id equals the item's group id.
                    if (groupItem.memberState != GroupMemberState.AVAILABLE) {
                        // Already related to the group: open the existing membership
                        val userGroup = userGroups.firstOrNull { it.id == groupItem.membershipId }
                            ?: userGroups.firstOrNull {
                                GroupMembershipMapper.toGroupItem(it).groupId == itemGroupId
                            }
                        // The pending id is already cleared here, so the only recovery is the
                        // error message. setLoading(false) ends the loading indicator.
                        if (userGroup == null) {
                            errorState.value = NotificationMessage(
                                loc(
                                    language.value,
                                    "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u0639\u0636\u0648\u06cc\u062a \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                                    "Membership information was not found. Please try again.",
                                    "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0639\u0636\u0648\u064a\u0629. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.",
                                ),
                                StatusType.ERROR,
                            )
                            groupViewModel.setLoading(false)
                            return
                        }
                        // Details are built in the current language. pendingMembership is filled
                        // only when the status is PENDING and is set to null otherwise.
                        val details = GroupMembershipMapper.toMembershipDetails(userGroup, language.value)
                        membershipValue.value = details
                        pendingMembership.value = if (details.status == MembershipStatus.PENDING) details else null
                        selectedUserGroup.value = GroupMembershipMapper.toGroupItem(userGroup)
                        requestType.value = MembershipRequestType.NEW_MEMBERSHIP
                        // Uri.encode keeps characters such as '/' in the membership id from
                        // splitting the route. launchSingleTop avoids stacking a second copy when
                        // that destination is already on top.
                        navController.navigate(
                            "group_membership_details_screen/${Uri.encode(details.membershipId)}"
                        ) { launchSingleTop = true }
                        return
                    }
                    // An available group with joining disabled only gets an error message. No
                    // state is changed and there is no navigation.
                    if (!groupItem.isJoinEnabled) {
                        errorState.value = NotificationMessage(
                            loc(
                                language.value,
                                "\u062f\u0631 \u062d\u0627\u0644 \u062d\u0627\u0636\u0631 \u0627\u0645\u06a9\u0627\u0646 \u0639\u0636\u0648\u06cc\u062a \u062f\u0631 \u0627\u06cc\u0646 \u06af\u0631\u0648\u0647 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f.",
                                "Joining this group is currently unavailable.",
                                "\u0627\u0644\u0627\u0646\u0636\u0645\u0627\u0645 \u0625\u0644\u0649 \u0647\u0630\u0647 \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 \u063a\u064a\u0631 \u0645\u062a\u0627\u062d \u062d\u0627\u0644\u064a\u0627.",
                            ),
                            StatusType.ERROR,
                        )
                    } else {
                        // For a new join, the group item becomes the selection and any earlier
                        // membership data is cleared. This way, the request screen starts without
                        // an existing membership.
                        selectedUserGroup.value = groupItem
                        membershipValue.value = null
                        pendingMembership.value = null
                        requestType.value = MembershipRequestType.NEW_MEMBERSHIP
                        navController.navigate(
                            GroupRoutes.membershipRequest(
                                itemGroupId,
                                groupItem.title,
                                groupItem.location,
                                groupItem.requiresPlateSelection(),
                                false,
                            )
                        ) { launchSingleTop = true }
                    }
                }
            }
            // Runs while membership details are open. Once the group's details load, it turns the
            // pending membership into an add-vehicle request for the same group.
            2 -> {
                val navController = stringsHolder as NavHostController
                val language = sessionHolder as State<String?>
                val groupViewModel = navigatorHolder as GroupViewModel
                // With no pending membership there is nothing to do. A value of another type would
                // throw ClassCastException here.
                val membership = pendingState.value as GroupMembershipDetailsUiModel? ?: return
                val groupState = groupResult.value as UiState<*>?
                if (groupState == null || groupState is LoadingState) return
                if (groupState is ErrorState) {
                    pendingState.value = null
                    groupViewModel.clearGroupDetailsState()
                    val message = groupState.message?.trim()?.takeUnless { it.isBlank() }
                        ?: loc(
                            language.value,
                            "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0631\u0648\u0647 \u062f\u0631\u06cc\u0627\u0641\u062a \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                            "Group information could not be loaded. Please try again.",
                            "\u062a\u0639\u0630\u0631 \u062a\u062d\u0645\u064a\u0644 \u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.",
                        )
                    errorState.value = NotificationMessage(message, StatusType.ERROR)
                } else if (groupState is SuccessState<*>) {
                    // Unlike mode 1, null group data is reported to the user as an error after the
                    // pending membership is cleared.
                    val group = groupState.data as GroupDto?
                    if (group == null) {
                        pendingState.value = null
                        groupViewModel.clearGroupDetailsState()
                        errorState.value = NotificationMessage(
                            loc(
                                language.value,
                                "\u0627\u0637\u0644\u0627\u0639\u0627\u062a \u06af\u0631\u0648\u0647 \u067e\u06cc\u062f\u0627 \u0646\u0634\u062f. \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f.",
                                "Group information was not found. Please try again.",
                                "\u0644\u0645 \u064a\u062a\u0645 \u0627\u0644\u0639\u062b\u0648\u0631 \u0639\u0644\u0649 \u0645\u0639\u0644\u0648\u0645\u0627\u062a \u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629. \u062d\u0627\u0648\u0644 \u0645\u0631\u0629 \u0623\u062e\u0631\u0649.",
                            ),
                            StatusType.ERROR,
                        )
                        return
                    }
                    val membershipGroupId = membership.groupId.trim()
                    val groupId = (group.id ?: "").trim()
                    // A blank or mismatched group id returns without clearing pendingState or the
                    // group details. Only a matching result, an error or a route change ends the
                    // pending work.
                    if (membershipGroupId.isBlank() || groupId.isBlank() || groupId != membershipGroupId) return
                    // Only the part before the first '/' is compared, so the pattern reduces to
                    // "group_membership_details_screen". A null destination or any other route
                    // clears the pending membership.
                    val currentRoute = navController.currentDestination?.route?.substringBefore("/")
                    // Only continue while the membership details screen is still shown
                    if (currentRoute != "group_membership_details_screen/{membershipId}".substringBefore("/")) {
                        pendingState.value = null
                        groupViewModel.clearGroupDetailsState()
                        return
                    }
                    // An empty membership list is passed because the membership-related fields are
                    // overwritten in the copy below.
                    val groupItem = GroupMapper.toGroupItem(group, emptyList())
                    // The name prefers the membership's value, while the title and location prefer
                    // the group's, each falling back when blank. For example, a blank group title
                    // and a membership title of "North Lot" give "North Lot".
                    val groupName = membership.groupName.trim().ifBlank { groupItem.groupName }
                    val title = groupItem.title.trim().ifBlank { membership.groupTitle }
                    val location = groupItem.location.trim().ifBlank { membership.groupLocation }
                    // Forces the member state and the membership id, and hides the join button,
                    // whatever the mapper derived from the empty list.
                    val memberItem = groupItem.copy(
                        groupName = groupName,
                        title = title,
                        location = location,
                        memberState = GroupMemberState.MEMBER,
                        membershipId = membership.membershipId,
                        showJoinButton = false,
                    )
                    // All request-screen state is set before pendingState is cleared and before
                    // navigation. This way, the next screen sees a complete ADD_VEHICLE setup.
                    membershipValue.value = memberItem
                    pendingMembership.value = membership
                    selectedUserGroup.value = null
                    (resultHolder as MutableState<Any?>).value = MembershipRequestType.ADD_VEHICLE
                    pendingState.value = null
                    groupViewModel.clearGroupDetailsState()
                    val requiresPlateSelection = memberItem.requiresPlateSelection()
                    // The route is built by hand. Each text value is Uri.encode'd so '&', '=' or
                    // '?' inside it cannot break the query, and the boolean is appended as is.
                    navController.navigate(
                        "group_membership_request_screen?groupId=${Uri.encode(memberItem.groupId)}" +
                            "&groupTitle=${Uri.encode(memberItem.title)}" +
                            "&groupLocation=${Uri.encode(memberItem.location)}" +
                            "&requiresPlateSelection=$requiresPlateSelection"
                    ) { launchSingleTop = true }
                }
            }
            else -> {
                // groupResult must hold a non-null Boolean here, because a cast from null throws.
                // When it is false, nothing is reset.
                if (groupResult.value as Boolean) {
                    (firstArg as AuthViewModel).verificationState.update(null)
                    // Restarts the national code steps at INTRO and resets the error text, both
                    // flags and the text field.
                    pendingState.value = NationalCodeStep.INTRO
                    errorState.value = ""
                    membershipValue.value = false
                    pendingMembership.value = false
                    selectedUserGroup.value = ""
                    // The stored birth-date text is normalized, split into year, month and day,
                    // and written to three states so the date fields start from it.
                    val birthDate = splitBirthDate(
                        normalizeBirthDate((navigatorHolder as State<*>).value as String?)
                    )
                    (stringsHolder as MutableState<Any?>).value = birthDate.year
                    (sessionHolder as MutableState<Any?>).value = birthDate.month
                    (resultHolder as MutableState<Any?>).value = birthDate.day
                }
            }
        }
    }

    /**
     * Builds mode 2. The GroupViewModel goes into navigatorHolder and the NavHostController into
     * stringsHolder, which is not the mode 1 layout, so the slots cannot be read the same way
     * across modes.
     */
    constructor(
        groupViewModel: GroupViewModel,
        navController: NavHostController,
        pendingState: MutableState<Any?>,
        groupResult: State<*>,
        language: State<*>,
        errorState: MutableState<Any?>,
        membershipValue: MutableState<Any?>,
        pendingMembership: MutableState<Any?>,
        selectedUserGroup: MutableState<Any?>,
        requestType: MutableState<Any?>,
    ) {
        mode = 2
        firstArg = null
        navigatorHolder = groupViewModel
        stringsHolder = navController
        this.pendingState = pendingState
        this.groupResult = groupResult
        sessionHolder = language
        this.errorState = errorState
        this.membershipValue = membershipValue
        this.pendingMembership = pendingMembership
        this.selectedUserGroup = selectedUserGroup
        resultHolder = requestType
    }

    /**
     * Builds mode 1. groupResult carries the user's memberships and groupDetailsResult, stored in
     * sessionHolder, carries the joinable group's details.
     */
    constructor(
        groupViewModel: GroupViewModel,
        navController: NavHostController,
        pendingState: MutableState<Any?>,
        groupResult: State<*>,
        language: State<*>,
        errorState: MutableState<Any?>,
        groupDetailsResult: State<*>,
        membershipValue: MutableState<Any?>,
        pendingMembership: MutableState<Any?>,
        selectedUserGroup: MutableState<Any?>,
        requestType: MutableState<Any?>,
    ) {
        mode = 1
        firstArg = groupViewModel
        navigatorHolder = navController
        this.pendingState = pendingState
        this.groupResult = groupResult
        stringsHolder = language
        this.errorState = errorState
        sessionHolder = groupDetailsResult
        this.membershipValue = membershipValue
        this.pendingMembership = pendingMembership
        this.selectedUserGroup = selectedUserGroup
        resultHolder = requestType
    }

    /**
     * Builds mode 0. groupResult is expected to hold a ConfigResponse, which invoke passes
     * non-null to onConfigLoaded along with the other values.
     */
    constructor(
        groupResult: State<*>,
        context: Context,
        pendingState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        membershipValue: MutableState<Any?>,
        pendingMembership: MutableState<Any?>,
        selectedUserGroup: MutableState<Any?>,
        controller: AppController,
        onFinished: () -> Unit,
        sessionStore: SessionStore,
        onResult: (Any?) -> Unit,
    ) {
        mode = 0
        this.groupResult = groupResult
        firstArg = context
        this.pendingState = pendingState
        this.errorState = errorState
        this.membershipValue = membershipValue
        this.pendingMembership = pendingMembership
        this.selectedUserGroup = selectedUserGroup
        navigatorHolder = controller
        stringsHolder = onFinished
        sessionHolder = sessionStore
        resultHolder = onResult
    }
}
