/*
 * Adapts the shared page top bar: the back action passes straight through, and the menu action
 * sets menuVisible to true.
 */
package app.charging.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.components.RalbeToPageTopBar

@Composable
internal fun TopBar(
    title: String,
    onBack: () -> Unit,
    menuVisible: MutableState<Boolean>,
) {
    // remember keeps one menu lambda instance across recompositions.
    RalbeToPageTopBar(
        title,
        onBack,
        remember { { menuVisible.value = true } },
    )
}
