/*
 * Repeats a showFilters call with the stored texts, plate, the enabled, active and flag booleans,
 * label and three callbacks. The changed argument is unused. The stored flags, with bit 1 set,
 * pass through updateChangedFlags.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.showFilters
import kotlin.jvm.internal.Lambda

class TrafficLambda(
    val title: String,
    val subtitle: String,
    val plate: String,
    val enabled: Boolean,
    val active: Boolean,
    val label: String,
    val flag: Boolean,
    val onFirst: () -> Unit,
    val onSecond: () -> Unit,
    val onThird: () -> Unit,
    val flags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        showFilters(
            title, subtitle, plate, enabled, active, label, flag, onFirst, onSecond, onThird,
            composer, updateChangedFlags(flags or 1)
        )
    }
}
