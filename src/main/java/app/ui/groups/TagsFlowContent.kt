package app.ui.groups

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.groups.showAuthorizedAreaBadge

/** Shows one badge per item inside a flow row. */
@Composable
internal fun FlowRowScope.TagsFlowContent(items: List<String>) {
    // Badges appear in list order, and an empty list draws nothing.
    items.forEach { showAuthorizedAreaBadge(it) }
}
