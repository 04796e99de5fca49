/*
 * Renders the given items through DashboardItemList with the click handler, holding no state of
 * its own.
 */
package app.dashboard

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.dashboard.DashboardItemList

class DashboardContentUpdater(
    private val items: List<*>,
    private val onClick: (Any?) -> Unit,
) {
    @Composable
    operator fun invoke() {
        DashboardItemList(items, onClick)
    }
}
