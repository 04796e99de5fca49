/*
 * Repeats a call to one of three composables that take title, value and enabled. Mode 0 goes to
 * showSmallMetric, mode 1 to showMessageCard, and any other mode to parkingDetailAddress. The
 * changed argument of invoke is unused. The stored flags, with bit 1 set, pass through
 * updateChangedFlags instead.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.showSmallMetric
import ir.ralbeto.app.ui.features.groups.showMessageCard
import ir.ralbeto.app.ui.features.parkings.parkingDetailAddress
import kotlin.jvm.internal.Lambda

/** Recompose callback shared by three screens; [mode] selects which one is redrawn. */
class DetailSectionLambda(
    val title: String,
    val value: String,
    val enabled: Boolean,
    val flags: Int,
    val mode: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> showSmallMetric(title, value, enabled, composer, updateChangedFlags(flags or 1))
            1 -> showMessageCard(title, value, enabled, composer, updateChangedFlags(flags or 1))
            else -> parkingDetailAddress(title, value, enabled, composer, updateChangedFlags(flags or 1))
        }
    }
}
