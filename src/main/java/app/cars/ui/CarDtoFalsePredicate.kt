/*
 * Supplies a predicate over a CarDto and a ManualVehicleDraft that returns false for any pair.
 */
package app.cars.ui

import app.cars.ui2.ManualVehicleDraft
import ir.ralbeto.app.data.remote.dto.CarDto

object CarDtoFalsePredicate : kotlin.jvm.functions.Function2<CarDto, ManualVehicleDraft, Boolean> {
    override fun invoke(dto: CarDto, draft: ManualVehicleDraft): Boolean = false
}
