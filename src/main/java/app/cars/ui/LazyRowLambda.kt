/*
 * Shows car tabs as a horizontal lazy row with 8 dp between items, 1 dp side padding and 2 dp top
 * and bottom padding. The row content is a CarTabsRowContent built from all nine captured values.
 * It is remembered in a replace group and rebuilt only when one of them changes, so LazyRow gets
 * the same content between recompositions.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Lambda

class LazyRowLambda(
    val label: String,
    val selected: Boolean,
    val onClick: () -> Unit,
    val subtitle: String,
    val enabled: Boolean,
    val onLongClick: () -> Unit,
    val tag: String,
    val expanded: Boolean,
    val onToggle: () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val arrangement = Arrangement.spacedBy(8.dp)
        val contentPadding = PaddingValues(start = 1.dp, top = 2.dp, end = 1.dp, bottom = 2.dp)
        composer.startReplaceGroup(1935588634)
        // The non-short-circuit or runs every changed call on each pass. This keeps the composer's
        // slot reads in the same order every time, which a short-circuit would break.
        val invalid = composer.changed(label) or composer.changed(selected) or composer.changed(onClick) or
            composer.changed(subtitle) or composer.changed(enabled) or composer.changed(onLongClick) or
            composer.changed(tag) or composer.changed(expanded) or composer.changed(onToggle)
        var content = composer.rememberedValue()
        if (invalid || content === Composer.Empty) {
            content = CarTabsRowContent(label, selected, onClick, subtitle, enabled, onLongClick, tag, expanded, onToggle)
            composer.updateRememberedValue(content)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        LazyRow(
            null, null, contentPadding, false, arrangement, null, null, false,
            content as LazyListScope.() -> Unit, composer, 24960, 235
        )
    }
}
