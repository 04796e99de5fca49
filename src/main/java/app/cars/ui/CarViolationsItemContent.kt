/*
 * Renders one lazy-list item by passing the list size, session id and title to
 * showBulkPaymentCard, along with a ListItemCallback built from the select callback, the list and
 * kind 0.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.showBulkPaymentCard
import kotlin.jvm.internal.Lambda

class CarViolationsItemContent(
    private val items: List<Any?>,
    private val sessionId: Long,
    private val title: String,
    private val onSelect: (Any?) -> Unit,
) : Lambda<Unit>(3), @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        showBulkPaymentCard(items.size, sessionId, title, ListItemCallback(onSelect, items, 0))
    }
}
