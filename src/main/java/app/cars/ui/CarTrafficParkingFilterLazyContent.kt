/*
 * Fills a LazyColumn with one of two traffic layouts, chosen by whether title is blank. A blank
 * title adds two header items and one row per parkings entry. When extraParkings is longer, it
 * then adds a spacer and rows for the tail of that list. Otherwise it adds one header, then either
 * the filtered rows or an empty-filter label. Every row builder gets the same state, carId and
 * onSelect, so a pick from any section reaches one callback.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.theme.ParkColors
import ir.ralbeto.app.ui.features.cars.CarTrafficParkingFilterItems12
import ir.ralbeto.app.ui.features.cars.CarTrafficParkingFilterItems4
import ir.ralbeto.app.ui.features.cars.CarTrafficParkingFilterItems8
import app.ui.lambdas.LazyItemsAction

internal class CarTrafficParkingFilterLazyContent(
    private val title: String,
    private val parkings: List<Any?>,
    private val extraParkings: List<Any?>,
    private val filteredParkings: List<Any?>,
    private val state: CarDetailsState,
    private val carId: String,
    private val onSelect: (Any?) -> Unit,
    private val theme: ParkColors,
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyColumn: LazyListScope) {
        // A blank or whitespace-only title selects the unfiltered layout, and any visible text
        // selects the filtered one.
        if (title.isBlank()) {
            lazyColumn.item(
                content = CarTrafficItemLambda(
                    state
                )
            )

            lazyColumn.item(
                content = CarTrafficItemLambda2(
                    state,
                    carId,
                    onSelect
                )
            )

            val size = parkings.size
            // With key null, each row is identified by its index in the list rather than by its
            // parking.
            lazyColumn.items(
                count = size,
                key = null,
                contentType = LazyItemsAction(
                    6,
                    parkings
                ),
                itemContent = CarTrafficParkingFilterItems4(
                    parkings,
                    state,
                    carId,
                    onSelect
                )
            )

            // Only the entries of extraParkings past the parkings length are shown. For example, 3
            // parkings and 5 extra entries give rows for extra indices 3 and 4. An equal or
            // shorter list adds nothing, not even the spacer.
            if (extraParkings.size > parkings.size) {
                lazyColumn.item(
                    content = SpacedTrafficItem(state)
                )
                val list = extraParkings.drop(parkings.size)
                val size1 = list.size
                lazyColumn.items(
                    count = size1,
                    key = null,
                    contentType = LazyItemsAction(
                        7,
                        list
                    ),
                    itemContent = CarTrafficParkingFilterItems8(
                        list,
                        state,
                        carId,
                        onSelect
                    )
                )
            }
        } else {
            lazyColumn.item(
                content = CarTrafficItem(state)
            )
            // An empty filter result shows state's emptyFilterMessage instead of rows, so the
            // header is never left alone.
            if (filteredParkings.isEmpty()) {
                lazyColumn.item(
                    content = TrafficFilterLabelLambda(state, theme)
                )
            } else {
                val size = filteredParkings.size
                lazyColumn.items(
                    count = size,
                    key = null,
                    contentType = LazyItemsAction(
                        5,
                        filteredParkings
                    ),
                    itemContent = CarTrafficParkingFilterItems12(
                        filteredParkings,
                        state,
                        carId,
                        onSelect
                    )
                )
            }
        }

    }
}
