/*
 * Draws the notifications page: a top bar with back and help actions sits above a body chosen from
 * the current UiState, with the help sheet layered over everything. LoadingState shows a skeleton
 * list, SuccessState shows an empty view or the list, and ErrorState shows an error view with
 * retry; any other state leaves the body blank. Help visibility lives in helpSheetOpen, which the
 * top bar's help action sets and the sheet's dismiss clears.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.core.platform.ErrorState
import app.core.platform.LoadingState
import app.core.platform.SuccessState
import app.core.platform.UiState
import app.theme.ParkColors
import app.ui.callbacks.ViewModelCallback
import app.ui2.DispatchLambda2
import ir.ralbeto.app.ui.components.RalbeToPageTopBar
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.notifications.emptyNotificationsView
import ir.ralbeto.app.ui.features.notifications.errorNotificationsView
import ir.ralbeto.app.ui.features.notifications.notificationsList
import ir.ralbeto.app.ui.features.notifications.notificationsSkeletonList

@Composable
fun NotificationsScreenContent(
    colors: ParkColors,
    lang: String,
    onBack: () -> Unit,
    helpSheetOpen: MutableState<Boolean>,
    uiState: State<UiState>,
    viewModel: NotificationsViewModel,
) {
    // Language is matched by lowercase prefix: "en" or "en-US" gives the English title, "ar" gives
    // one escaped title, and every other code, including an empty one, gives the last.
    val title = if (lang.lowercase().startsWith("en")) "Notifications"
        else if (lang.lowercase().startsWith("ar")) "\u0627\u0644\u0625\u0634\u0639\u0627\u0631\u0627\u062a"
        else "\u0627\u0639\u0644\u0627\u0646 \u200c\u0647\u0627"
    // The help sheet is this Box's last child, so it is drawn over the Column.
    Box(modifier = Modifier.fillMaxSize().background(colors.background)) {
        Column(
            modifier = Modifier.fillMaxSize().background(colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            RalbeToPageTopBar(
                title = title,
                onBack = onBack,
                onHelp = { helpSheetOpen.value = true }
            )
            Box(
                modifier = Modifier.fillMaxSize().background(colors.background)
            ) {
                // Reading uiState.value here makes this composable recompose whenever the state
                // changes.
                when (val state = uiState.value) {
                    is LoadingState -> {
                        notificationsSkeletonList(modifier = Modifier.align(Alignment.TopCenter))
                    }
                    is SuccessState -> {
                        // A SuccessState with null notifications is treated like an empty list and
                        // shows the empty view.
                        val notifications = state.notifications ?: emptyList()
                        if (notifications.isEmpty()) {
                            emptyNotificationsView(
                                lang = lang,
                                modifier = Modifier.align(Alignment.Center)
                            )
                        } else {
                            // Item actions go through a ViewModelCallback built on viewModel.
                            notificationsList(
                                notifications = notifications,
                                lang = lang,
                                ViewModelCallback(20, viewModel)
                            )
                        }
                    }
                    is ErrorState -> {
                        // A null error message falls back to text picked by the same language rule
                        // as the title.
                        val message = state.message
                            ?: if (lang.lowercase().startsWith("en")) "Could not load notifications" else if (lang.lowercase().startsWith("ar")) "\u062a\u0639\u0630\u0631 \u062a\u062d\u0645\u064a\u0644 \u0627\u0644\u0625\u0634\u0639\u0627\u0631\u0627\u062a" else "\u062e\u0637\u0627 \u062f\u0631 \u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u0639\u0644\u0627\u0646\u200c \u0647\u0627"
                        // Retry is wired through a DispatchLambda2 built on viewModel.
                        errorNotificationsView(
                            message = message,
                            lang = lang,
                            onRetry = DispatchLambda2(6, viewModel),
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                    else -> { }
                }
            }
        }
        val showHelp = helpSheetOpen.value
        // The sheet stays composed in every state; only isOpen changes with helpSheetOpen.
        HelpCenterSheetHost(
            isOpen = showHelp,
            null,
            language = lang,
            onDismiss = { helpSheetOpen.value = false }
        )
    }
}
