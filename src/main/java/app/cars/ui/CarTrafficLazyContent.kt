/*
 * Builds the rows of a lazy column for one car's traffic screen. A header, a filter bar and a
 * summary always come first. They are followed by either a single empty-state row or one row per
 * element of carColors. The class is itself the LazyListScope block, so the column runs invoke to
 * collect its rows, and each row's content is a composable lambda holding the constructor values
 * it needs.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lazylist.IndexedItemLambda
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.CarTrafficRecordItemLambda

class CarTrafficLazyContent(
    val carColors: List<CarDto>,
    val carBrandList: CarDto,
    val catalog: CarCatalogDto,
    val isSubscriptionRequired: Long?,
    val itemIndex: Int,
    val plateNumber: String,
    val selectedGroupIndex: Boolean,
    val previewImageUrl: CarDetailsState,
    val scrollState2: MutableState<Long?>,
    val query: MutableState<Long?>,
    val drawerState: MutableState<Long?>,
    val scrollState: MutableState<Boolean>,
    val selectedFilterIndex: Boolean,
    val selectedKeys: MutableState<Any?>
) : (LazyListScope) -> Unit {
    override fun invoke(LazyColumn: LazyListScope) {
        LazyColumn.item(null, null, composableLambdaInstance(-823969302, true, CarTrafficHeaderItem(this.carBrandList, this.catalog, this.carColors, this.isSubscriptionRequired, this.itemIndex, this.plateNumber, this.selectedGroupIndex)))
        LazyColumn.item(null, null, composableLambdaInstance(1161795155, true, CarTrafficFilterItem(this.plateNumber, this.previewImageUrl, this.selectedGroupIndex, this.scrollState2, this.query, this.drawerState, this.scrollState)))
        LazyColumn.item(null, null, composableLambdaInstance(-1752011854, true, CarTrafficSummaryItem(this.plateNumber, this.carColors)))
        // Example: three cars give six items (three fixed rows plus three record rows), while an
        // empty list gives four.
        if (this.carColors.isEmpty()) {
            LazyColumn.item(null, null, composableLambdaInstance(-1290916433, true, CarTrafficEmptyItem(this.plateNumber, this.selectedGroupIndex)))
        } else {
            val size = this.carColors.size
            // The two IndexedItemLambda arguments fill the key and contentType slots of
            // items(count, key, contentType, itemContent), and both are built over the same list.
            LazyColumn.items(
                size,
                IndexedItemLambda(8, this.carColors),
                IndexedItemLambda(9, this.carColors),
                composableLambdaInstance(-632812321, true, CarTrafficRecordItemLambda(this.carColors, this.plateNumber, this.selectedGroupIndex, this.selectedFilterIndex, this.selectedKeys))
            )
        }
    }
}
