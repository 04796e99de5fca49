/*
 * Draws a 24 dp black icon named ArrowBack through HistoryDynamicIcon, which gets config as its
 * icon map and "Back" as description.
 */
package app.ui.shell

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.history.HistoryDynamicIcon

@Composable
 fun BackIcon(config: Map<String, String>) {
    HistoryDynamicIcon(name = "ArrowBack", iconMap = config, contentDescription = "Back", modifier = Modifier.size(24.dp), tint = Color.Black)
}
