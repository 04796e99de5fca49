/*
 * Passes the label "Menu" and state.iconMap to CommonDynamicIcon at 28 dp in black; no other part
 * of the home state is read.
 */
package home

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.components.CommonDynamicIcon
import androidx.compose.ui.graphics.Color

@Composable
fun ConnectivityIconContent(state: HomeUiState) {
    CommonDynamicIcon(
        "Menu",
        state.iconMap,
        Modifier.size(28.dp),
        Color.Black,
    )
}
