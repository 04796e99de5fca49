package app.carsearch.ui

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.screens.history.HistoryDynamicIcon

/**
 * Draws the "ArrowBack" icon at 28dp in black; labels is passed through to HistoryDynamicIcon unchanged.
 */
class BackIconContent(val labels: Map<String, String>) {
    @Composable
    fun Content() {
        HistoryDynamicIcon(
            "ArrowBack",
            labels,
            "Back",
            Modifier.size(28.dp),
            Color.Black
        )
    }
}
