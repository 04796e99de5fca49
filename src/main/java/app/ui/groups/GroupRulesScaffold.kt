/*
 * Lays out the group rules screen as a full-size Box painted with the theme background. The Box
 * holds a Scaffold whose body is built by GroupRulesContent, followed by a help-center sheet host.
 * Nearly every constructor value goes straight to GroupRulesContent in the order it is declared,
 * and the Scaffold's padding is passed to that object's invoke. helpSheetVisible is shared state:
 * the content gets the MutableState itself, while the sheet host reads its value and closes the
 * sheet by writing false.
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
import app.theme.ParkColors
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost

/**
 * entryPoint goes only to the help sheet host; every other constructor value is passed to
 * GroupRulesContent, and colors also paints the Box and Scaffold backgrounds.
 */
class GroupRulesScaffold(
    private val colors: ParkColors,
    private val entryPoint: String,
    private val screenContext: String,
    private val onBack: () -> Unit,
    private val helpSheetVisible: MutableState<Boolean>,
    private val uiState: JoinableGroupUiModel,
    private val isSubdialogVisible: Boolean,
    private val isEditable: Boolean,
    private val searchActive: Boolean,
    private val searchQuery: Boolean,
    private val searchSuggestion: l1.n2_2,
    private val snackbarHostState: Boolean,
    private val expiringHas: MutableState<Boolean>,
    private val onPay: () -> Unit,
    private val onCloseDialog: (StatItem) -> Unit,
    private val dialogTitle: String,
    private val setDialogVisible: Boolean,
    private val onSearchQueryChange: () -> Unit,
    private val ruleCount: String
) {

    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colors.background),
            contentAlignment = Alignment.Center,
        ) {
            // Zero content window insets mean the Scaffold adds no system-bar padding to the
            // paddingValues it gives the content.
            Scaffold(
                containerColor = colors.background,
                contentWindowInsets = WindowInsets(0, 0, 0, 0),
                content = { paddingValues ->
                    GroupRulesContent(
                        colors,
                        screenContext,
                        onBack,
                        helpSheetVisible,
                        uiState,
                        isSubdialogVisible,
                        isEditable,
                        searchActive,
                        searchQuery,
                        searchSuggestion,
                        snackbarHostState,
                        expiringHas,
                        onPay,
                        onCloseDialog,
                        dialogTitle,
                        setDialogVisible,
                        onSearchQueryChange,
                        ruleCount,
                    )(paddingValues)
                },
            )
            // Declared after the Scaffold in the same Box, so it draws above the screen content.
            // The close lambda is remembered, so the same instance is passed on every
            // recomposition.
            HelpCenterSheetHost(
                helpSheetVisible.value,
                entryPoint,
                screenContext,
                remember { { helpSheetVisible.value = false } },
            )
        }
    }
}
