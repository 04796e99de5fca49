/*
 * Lays out the group membership request screen as a full-size background box holding a Scaffold.
 * The Scaffold's content slot builds GroupMembershipRequestContent2 from every value this class
 * holds and invokes it with the Scaffold padding. After that box, a help-centre sheet host is
 * composed. The shared isSheetVisible flag decides whether the sheet shows, and dismissing it
 * writes false back to that flag.
 */
package app.ui.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.groups.defaultSelectionCount

/**
 * The constructor values are passed on by position, in the same order, to
 * GroupMembershipRequestContent2, so adding or reordering a field here means changing that call to
 * match. The MutableState fields stay owned by the caller.
 */
private class MembershipRequestContent(
    private val colors: ParkColors,
    private val languageCode: String,
    private val requestState: GroupRequestUiState,
    private val isLoading: Boolean,
    private val onBack: () -> Unit,
    private val isSheetVisible: MutableState<Boolean>,
    private val formState: GroupRequestFormState,
    private val selectedIndex: Int,
    private val isEditable: Boolean,
    private val groupName: String,
    private val onSubmit: () -> Unit,
    private val members: List<Any?>,
    private val pendingRequests: List<Any?>,
    private val selectedIds: Set<Any?>,
    private val invitations: List<Any?>,
    private val showEmptyState: Boolean,
    private val searchState: MutableState<Any?>,
    private val queryState: MutableState<Any?>,
    private val focusRequester: FocusRequester,
    private val tags: List<Any?>,
    private val isExpanded: Boolean,
    private val expandedIds: Set<Any?>,
    private val car: CarCatalogDto?,
    private val selectedCarState: MutableState<Any?>,
    private val carNames: List<Any?>,
    private val focusManager: FocusManager,
    private val searchQuery: String,
    private val carOptions: Map<Any?, Any?>,
    private val message: MutableState<Any?>,
    private val extras: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val successState: MutableState<Any?>,
    private val isOpen: MutableState<Any?>,
    private val onCarSelected: (Any?) -> Unit,
    private val canEdit: Boolean,
    private val showFooter: Boolean,
    private val onAction: (Any?, Any?, Any?, Any?) -> Unit,
    private val helpTitle: String
) {
    @Composable
    operator fun invoke() {

        Box(

            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),

            contentAlignment = Alignment.TopStart

        ) {

            // With zero contentWindowInsets and no bars set here, the padding passed to the
            // content is zero, and any system-bar inset handling is left to that content.
            Scaffold(
                containerColor = colors.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0)
            ) { padding ->

                GroupMembershipRequestContent2(
                    colors,
                    languageCode,
                    requestState,
                    isLoading,
                    onBack,
                    isSheetVisible,
                    formState,
                    selectedIndex,
                    isEditable,
                    groupName,
                    onSubmit,
                    members,
                    pendingRequests,
                    selectedIds,
                    invitations,
                    showEmptyState,
                    searchState,
                    queryState,
                    focusRequester,
                    tags,
                    isExpanded,
                    expandedIds,
                    car,
                    selectedCarState,
                    carNames,
                    focusManager,
                    searchQuery,
                    carOptions,
                    message,
                    extras,
                    errorState,
                    successState,
                    isOpen,
                    onCarSelected,
                    canEdit,
                    showFooter,
                    onAction,
                    helpTitle
                )(padding)
            }
        }

        val MEMBERSHIP_HORIZONTAL_PADDING =
            defaultSelectionCount

        // Reading .value during composition subscribes this function to the flag, so setting it
        // from anywhere recomposes here and opens or closes the sheet.
        val isSheetOpen = isSheetVisible.value

        // Because it is remembered without keys, the dismiss lambda is created once and reused on
        // every recomposition. It writes to the isSheetVisible object captured at first
        // composition.
        val onDismissSheet: () -> Unit = remember {

            { isSheetVisible.value = false }
        }

        // The host is composed after the Box rather than inside the Scaffold, so it sits outside
        // the padded content. It receives the current open flag, languageCode and the dismiss
        // lambda.
        HelpCenterSheetHost(

            isSheetOpen,

            null,

            languageCode,

            onDismissSheet

        )
    }
}
