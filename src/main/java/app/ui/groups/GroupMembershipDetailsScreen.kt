/*
 * Lays out the membership details page: a top bar with back and help actions, a lazy list built by
 * membershipDetailsItems, a help sheet and a confirmation dialog. Two MutableState holders are
 * shared with the caller. helpSheetVisible is set to true by the top bar's help action and back to
 * false by the sheet's close callback. pendingEvent is passed to the list builder, and while it
 * holds a value the dialog is shown. Confirming clears the event, then calls onDismissEvent and
 * then onConfirmEvent.
 */
package app.ui.groups

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.groups.MembershipConfirmationDialog
import ir.ralbeto.app.ui.features.groups.membershipDetailsText
import app.theme.ParkColors

@Composable
internal fun GroupMembershipDetailsScreen(
    colors: ParkColors,
    helpTopic: String,
    language: String,
    onBack: () -> Unit,
    helpSheetVisible: MutableState<Boolean>,
    membershipItems: List<GroupMembershipUiModel>,
    detailsState: GroupMembershipDetailsUiModel?,
    errorMessage: String?,
    onDetailsClick: () -> Unit,
    onAddressClick: () -> Unit,
    onStatusClick: () -> Unit,
    onRetry: () -> Unit,
    pendingEvent: MutableState<MembershipConfirmation?>,
    onDismissEvent: () -> Unit,
    onConfirmEvent: () -> Unit
) {
    // The outer Box stacks the help sheet and the dialog over the Scaffold, because they are
    // declared after it and so draw on top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colors.background)
    ) {
        // Zero content insets stop the Scaffold from adding system bar padding. The list below
        // applies only navigation bar padding itself.
        Scaffold(
            containerColor = colors.background,
            contentWindowInsets = WindowInsets(0, 0, 0, 0)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colors.background)
            ) {
                // The title comes from membershipDetailsText, given the language and three text
                // variants, the middle one English. The help lambda is remembered so the same
                // instance is reused across recompositions.
                RalbeToPageTopBar(
                    membershipDetailsText(
                        language,
                        "\u062c\u0632\u0626\u06cc\u0627\u062a \u0639\u0636\u0648\u06cc\u062a",
                        "Membership details",
                        "\u062a\u0641\u0627\u0635\u064a\u0644 \u0627\u0644\u0639\u0636\u0648\u064a\u0629"
                    ),
                    onBack,
                    remember { { helpSheetVisible.value = true } }
                )
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    contentPadding = PaddingValues(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 32.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    membershipDetailsItems(
                        membershipItems,
                        detailsState,
                        errorMessage,
                        language,
                        onDetailsClick,
                        onAddressClick,
                        onStatusClick,
                        onRetry,
                        pendingEvent
                    )
                }
            }
        }

        HelpCenterSheetHost(
            helpSheetVisible.value,
            helpTopic,
            language,
            remember { { helpSheetVisible.value = false } }
        )

        // Reading pendingEvent.value here subscribes this composable to it, so setting the value
        // to null anywhere removes the dialog on the next recomposition.
        val event = pendingEvent.value
        if (event != null) {
            val dismiss: () -> Unit = remember { { pendingEvent.value = null } }
            // The lambda is keyed on the event and both callbacks, so a new event or new callbacks
            // rebuild it. Clearing the state first closes the dialog before onDismissEvent and
            // onConfirmEvent run, in that order.
            val confirm: () -> Unit = remember(event, onDismissEvent, onConfirmEvent) {
                {
                    pendingEvent.value = null
                    onDismissEvent()
                    onConfirmEvent()
                }
            }
            MembershipConfirmationDialog(
                event,
                language,
                dismiss,
                confirm
            )
        }
    }
}
