/*
 * Lets a lazy list item show a car summary card by forwarding its arguments to showSummaryCard
 * under that function's parameter names.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.showSummaryCard

@Composable
fun LazyItemScope.CarTrafficItem3(
    car: CarDto,
    catalog: CarCatalogDto,
    data: List<*>,
    callback: Long?,
    index: Int,
    mode: String,
    onClick: Boolean,
) {
    // Only the size of data is passed, so an empty list gives 0 cars. callback, index, mode and
    // onClick map to pendingMedia, vehicleReviewStatus, language and currency.
    showSummaryCard(
        car = car,
        catalog = catalog,
        cars = data.size,
        pendingMedia = callback,
        vehicleReviewStatus = index,
        language = mode,
        currency = onClick,
    )
}
