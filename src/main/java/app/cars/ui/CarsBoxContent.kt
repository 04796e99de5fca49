/*
 * Builds the main cars area: a full-size Box painted with the palette background and inset by
 * innerPadding, with a drag handler from handleCarsDrag and CarsBoxBody drawn inside. The handler
 * and the body receive the same contentStart and contentEnd holders.
 */
package app.cars.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import app.theme.ParkColors

@Composable fun CarsBoxContent(palette: ParkColors, filtersVisible: Boolean, sortEnabled: Boolean, searchActive: Boolean, multiSelect: Boolean, paddingStart: Float, paddingEnd: Float, onRetry: () -> Unit, contentStart: MutableFloatState, contentEnd: MutableFloatState, cardWidth: Float, cardHeight: Float, cars: List<*>, selectedIndex: Int, catalog: CarCatalogDto, query: String, yearState: MutableFloatState, priceState: MutableState<*>, sortState: MutableState<*>, searchState: MutableState<*>, onCarClick: () -> Unit, isOffline: Boolean, onFilterApply: (Any?) -> Unit, selectedCar: CarDto, selectionState: MutableState<*>, listState: State<*>, innerPadding: PaddingValues) {
    val modifier = Modifier.fillMaxSize().background(palette.background, RectangleShape).padding(innerPadding)
    // pointerInput cancels and restarts its block whenever a listed key changes, so reading
    // contentStart.floatValue here restarts the handler each time that value changes; contentEnd
    // is not a key.
    BoxWithConstraints(
        modifier = modifier.pointerInput(filtersVisible, sortEnabled, searchActive, contentStart.floatValue, multiSelect, paddingStart, paddingEnd) {
            handleCarsDrag(multiSelect, filtersVisible, sortEnabled, searchActive, paddingStart, onRetry, contentEnd, paddingEnd, contentStart)
        },
    ) {
        // Arguments are positional and must match CarsBoxBody's parameter order; sortEnabled,
        // multiSelect, paddingStart, paddingEnd, onRetry and innerPadding are used only above.
        CarsBoxBody(cardWidth, filtersVisible, cardHeight, contentStart, searchActive, cars, selectedIndex, catalog, query, yearState, priceState, sortState, searchState, onCarClick, isOffline, onFilterApply, selectedCar, selectionState, contentEnd, listState)
    }
}
