/*
 * Supplies a four-argument function over a CarDto and three flags that returns false whatever it
 * is given.
 */
package app.cars.ui

import ir.ralbeto.app.data.remote.dto.CarDto

object CarDtoFalseFunction : kotlin.jvm.functions.Function4<CarDto, Boolean, Boolean, Boolean, Boolean> {
    override fun invoke(dto: CarDto, isLoading: Boolean, isEmpty: Boolean, isError: Boolean): Boolean = false
}
