/*
 * Lays out a full-screen help page: a Scaffold with a top bar and a content area, both on the same
 * solid background, with a help sheet host drawn above it in one Box. The MutableState
 * isHelpVisible is shared: it is passed to the top bar, and its value is read here to decide
 * whether the sheet shows.
 */
package app.charging.ui

import app.ui.lambdas.StateUpdateLambda
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost

@Composable
fun ChargingHelpScreen(
    backgroundColor: Color,
    helpTopic: String,
    language: String,
    title: String,
    onBack: () -> Unit,
    isHelpVisible: MutableState<Boolean>,
    typography: ChargingUiState,
    accentColor: Color,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor, RectangleShape),
    ) {
        // Zero contentWindowInsets stop the Scaffold from adding system-bar padding, so
        // innerPadding reflects only the top bar.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                TopBar(title, onBack, isHelpVisible)
            },
            containerColor = backgroundColor,
            contentWindowInsets = WindowInsets(0, 0, 0, 0),
        ) { innerPadding ->
            ContentBox(
                innerPadding,
                backgroundColor,
                language,
                typography,
                accentColor,
            )
        }

        // Reading .value during composition makes this composable recompose whenever the flag
        // changes.
        val visible = isHelpVisible.value
        // Closes the help sheet through the shared state.
        val onDismiss = remember { StateUpdateLambda(isHelpVisible, 8) }
        // The remembered StateUpdateLambda has no keys, so it keeps the state object from the
        // first composition even if another one is passed in later.
        HelpCenterSheetHost(
            visible,
            helpTopic,
            language,
            { onDismiss() },
        )
    }
}
