/*
 * Hosts the privacy settings page in a full-size Scaffold and places the help-centre sheet after
 * it. Both share sheetVisibleState. The settings content sets it to true from the top bar's help
 * action, and the sheet's dismiss callback sets it back to false, so this one MutableState
 * controls whether the sheet shows.
 */
package app.privacy

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ParkColors
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import androidx.compose.foundation.layout.WindowInsets

@Composable
fun PrivacyScreenScaffold(
    theme: ParkColors,
    userName: String,
    title: String,
    onBackClick: () -> Unit,
    sheetVisibleState: MutableState<Boolean>,
    onPasswordClick: () -> Unit,
    onHelpDismiss: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = theme.background,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        PrivacySettingsContent(
            theme = theme,
            userName = title,
            onBackClick = onBackClick,
            sheetVisibleState = sheetVisibleState,
            onPasswordClick = onPasswordClick,
            onActiveDevicesClick = onHelpDismiss,
            paddingValues = paddingValues,
        )
    }
    val visible = sheetVisibleState.value
    // This remember has no key, so the lambda keeps writing to the state object it saw on first
    // composition.
    val onDismiss = remember {
        { sheetVisibleState.value = false }
    }
    HelpCenterSheetHost(visible, userName, title, onDismiss)
}
