/*
 * Renders one lazy-list item through showStatusFilters with the current int from countState and
 * the label. Reading intValue here ties recomposition to that state. The third argument comes from
 * b7_2 applied to countState and 2, remembered so it is rebuilt only when countState changes.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import ir.ralbeto.app.ui.features.cars.showStatusFilters
import app.ui.widgets.b7_2
import kotlin.jvm.internal.Lambda

class ViolationCountItem(
    private val label: String,
    private val countState: MutableIntState,
) : Lambda<Unit>(3), @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        showStatusFilters(
            countState.intValue,
            label,
            remember(countState) { b7_2(countState, 2) },
        )
    }
}
