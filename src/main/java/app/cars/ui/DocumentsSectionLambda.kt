/*
 * Repeats a showDocumentsMetricCard call with the stored document, enabled flag, weight and
 * modifier. The changed argument is ignored. The saved flags get bit 1 set before
 * updateChangedFlags, and defaults pass unchanged.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.showDocumentsMetricCard
import kotlin.jvm.internal.Lambda

class DocumentsSectionLambda(
    val state: CarDocument,
    val enabled: Boolean,
    val weight: Float,
    val modifier: Modifier,
    val flags: Int,
    val defaults: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        showDocumentsMetricCard(state, enabled, weight, modifier, composer, updateChangedFlags(flags or 1), defaults)
    }
}
