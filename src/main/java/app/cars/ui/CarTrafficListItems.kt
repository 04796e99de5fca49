/*
 * Renders the header of a car's traffic list as one lazy item, passing only the number of records
 * and the plate to showRecordsHeader. The record contents are never read here, so an empty list
 * still produces a header with a count of zero.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import ir.ralbeto.app.ui.features.cars.showRecordsHeader
import kotlin.jvm.internal.Lambda

class CarTrafficListItems(
    private val plate: String,
    private val records: List<CarTrafficRecord>,
) : Lambda<Unit>(3), Function3<LazyItemScope, u2.n_2, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: u2.n_2, changed: Int) {
        if ((changed and 81) == 16) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        showRecordsHeader(records.size, plate, composer, 0)
    }
}
