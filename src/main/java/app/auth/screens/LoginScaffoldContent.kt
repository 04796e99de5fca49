/*
 * Builds the login screen as a Scaffold, with LoginScaffoldTopBar above a CarsRoute body, and
 * places the help center sheet after it. The isSheetOpen state is shared three ways: it is handed
 * to the top bar, read here to show the sheet, and reset to false by the sheet's dismiss callback.
 */
package app.auth.screens

import androidx.compose.foundation.ScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import app.theme.ParkColors

@Composable
internal fun LoginScaffoldContent(
    colors: ParkColors,
    supportPhone: String,
    helpTitle: String,
    onClose: () -> Unit,
    isHelpExpanded: Boolean,
    sheetHeight: Int,
    sheetFlags: Int,
    isSheetOpen: MutableState<Boolean>,
    scrollState: ScrollState,
    isLoading: Boolean,
    onRetry: () -> Unit,
    pendingState: MutableState<Boolean>,
) {
    val currentBackground = colors.background
    // This is a delegated read, so changes to isSheetOpen recompose this function and reach
    // HelpCenterSheetHost.
    val sheetOpen by isSheetOpen
    
    Scaffold(
        topBar = {
            LoginScaffoldTopBar(
                helpTitle,
                onClose,
                isHelpExpanded,
                sheetHeight,
                sheetFlags,
                isSheetOpen
            )
        },
        containerColor = currentBackground,
        content = { inner ->
            CarsRoute(
                inner,
                colors,
                scrollState,
                isLoading,
                onRetry,
                helpTitle,
                pendingState
            )
        }
    )

    // Remembered without keys, so the host gets the same dismiss lambda on every recomposition,
    // and that lambda writes to the isSheetOpen seen at first composition.
    val dismiss = remember { { isSheetOpen.value = false } }
    // Declared after the Scaffold so the sheet host sits above the screen content.
    HelpCenterSheetHost(
        sheetOpen,
        supportPhone,
        helpTitle,
        dismiss
    )
}
