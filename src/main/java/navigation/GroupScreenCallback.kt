/*
 * Function objects that implement Kotlin function types, so they can be passed wherever a lambda
 * is expected. GroupScreenCallback is the join action of the rules screen. It writes the selection
 * and the request mode into bindings before navigating, so the request screen finds them when it
 * opens. SheetStateFactory builds a new bottom sheet state on each call. ConfirmDialogCallback
 * closes a dialog and may reveal one of two targets.
 */
package navigation

import android.net.Uri
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.navigation.NavHostController
import app.ui.groups.GroupMemberState
import app.ui.groups.GroupViewModel
import app.ui.groups.JoinableGroupUiModel
import app.ui.groups.MembershipRequestType

/**
 * Join action of the group rules screen. In read-only mode it only closes the screen;
 * otherwise it marks the group for a new membership request and opens the request screen.
 */
internal class GroupScreenCallback(
    private val isReadOnly: Boolean,
    private val viewModel: GroupViewModel,
    private val navController: NavHostController,
    private val bindings: GroupsNavigationBindings,
    private val joinable: JoinableGroupUiModel,
) : () -> Unit {
    /**
     * In read-only mode the action only stops loading and closes the screen, and bindings are left
     * untouched.
     */
    override fun invoke() {
        if (isReadOnly) {
            viewModel.cancelDetailLoad()
            navController.popBackStack()
            return
        }
        // State is reset to AVAILABLE and membershipId is cleared, so the request is treated as
        // new whatever the current membership is.
        bindings.setSelectedJoinableGroup(
            joinable.copy(
                state = GroupMemberState.AVAILABLE,
                membershipId = null,
            ),
        )
        bindings.setGroupRequestMode(MembershipRequestType.NEW_MEMBERSHIP)
        viewModel.cancelDetailLoad()
        val groupId = joinable.id
        val title = joinable.title
        val location = joinable.location
        val requiresSingleVehicleSelection = joinable.requiresVehicle
        // Uri.encode percent-encodes each value, so a space, "&" or "?" in a title cannot break
        // the query string. For example, "A & B" becomes "A%20%26%20B".
        val encodedGroupId = Uri.encode(groupId)
        val encodedTitle = Uri.encode(title)
        val encodedLocation = Uri.encode(location)
        val destination = buildString {
            append("group_membership_request_screen?groupId=")
            append(encodedGroupId)
            append("&groupTitle=")
            append(encodedTitle)
            append("&groupLocation=")
            append(encodedLocation)
            append("&requiresPlateSelection=")
            // The Boolean is appended as the text "true" or "false".
            append(requiresSingleVehicleSelection)
        }
        // launchSingleTop keeps a second copy of the request screen from stacking if it is already
        // on top.
        navController.navigate(destination) {
            launchSingleTop = true
        }
    }
}

/**
 * Creates a bottom sheet state for the given initial value and settings.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class SheetStateFactory(
    private val initialValue: ModalBottomSheetValue,
    private val density: Density,
    private val animationSpec: AnimationSpec<Float>,
    private val confirmValueChange: (ModalBottomSheetValue) -> Boolean,
    private val isSkipHalfExpanded: Boolean,
) : () -> ModalBottomSheetState {
    override fun invoke(): ModalBottomSheetState {
        // The constructor takes confirmValueChange before animationSpec, which differs from the
        // field order. Each call returns a new state object.
        return ModalBottomSheetState(initialValue, density, confirmValueChange, animationSpec, isSkipHalfExpanded)
    }
}

/**
 * Hides a dialog and, when the confirmation succeeds, shows either the primary or the secondary target.
 */
internal class ConfirmDialogCallback(
    private val onConfirm: () -> Boolean,
    private val isPrimary: Boolean,
    private val dialogVisible: MutableState<Boolean>,
    private val primaryVisible: MutableState<Boolean>,
    private val secondaryVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The dialog is hidden first, even when confirmation fails. Only a true result makes one
        // target visible: primary when isPrimary is set, otherwise secondary.
        dialogVisible.value = false
        if (onConfirm()) {
            if (isPrimary) {
                primaryVisible.value = true
            } else {
                secondaryVisible.value = true
            }
        }
    }
}
