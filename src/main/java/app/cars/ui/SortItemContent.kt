/*
 * Draws one sort chip inside a lazy list item, always with TrafficFilter.Sort plus the captured
 * label, selection, enabled state and click handler.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.cars.TrafficFilterChip
import kotlin.jvm.internal.Lambda

class SortItemContent(
    private val label: String,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 16 and the composer allows skipping. For example,
        // changed 0x10 skips, while 0x11 or 0x50 draw the chip.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        TrafficFilterChip(label, TrafficFilter.Sort, selected, enabled, onClick, composer, 48)
    }
}
