/*
 * Supplies a function object that forwards the stored car, catalog and title to
 * CarsScreenKt.CarDetailsSheet unless the skip check returns first.
 */
package app.cars.ui

import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarsScreenKt

/** Bottom sheet body for the selected vehicle. */
class CarsBottomSheetContent(
    @JvmField val car: CarDto?,
    @JvmField val catalog: CarCatalogDto,
    @JvmField val title: String
) : (s1.x_2, () -> Unit, u2.n_2, Int) -> Unit {
    override fun invoke(cardScope: s1.x_2, it: () -> Unit, composer: u2.n_2, changed: Int) {
        // D() is consulted only when changed masked with 0x281 equals exactly 128. A true result
        // calls Q() and returns without drawing the sheet.
        if ((changed and 0x281) == 128) {
            val skipCheck = composer as u2.q_2
            if (skipCheck.D()) {
                skipCheck.Q()
                return
            }
        }
        val title = this.title
        CarsScreenKt.CarDetailsSheet(car, catalog, title, composer, 72)
    }
}
