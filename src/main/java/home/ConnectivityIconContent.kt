package home

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ir.ralbeto.app.ui.components.CommonDynamicIcon
import o3.e0_2

@Composable
fun ConnectivityIconContent(state: HomeUiState) {
    // Passes the fixed name "Menu" and the state's icon map, drawn at 28dp.
    CommonDynamicIcon(
        "Menu",
        state.iconMap,
        Modifier.size(28.dp),
        e0_2.b,
    )
}
