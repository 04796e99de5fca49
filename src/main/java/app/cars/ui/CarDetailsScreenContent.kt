/*
 * Draws a full-screen column with a page top bar above a lazy list whose items come from
 * CarTrafficLazyContent, which receives the screen's data, paging values and mutable UI states
 * unchanged. Calling an instance with PaddingValues composes the screen, and the list works out
 * its own padding from bottomInset. The top bar takes its title from pageState and also receives
 * onBack and a StateUpdateLambda built over dateState. The list content gets the same pageState,
 * so the bar and the items read one shared state object.
 */
package app.cars.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ParkColors
import app.auth.screens.StateUpdateLambda
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.components.RalbeToPageTopBar

class CarDetailsScreenContent(
    private val session: ParkColors,
    private val pageState: CarDetailsState,
    private val onBack: () -> Unit,
    private val bottomInset: Float,
    private val dateState: MutableState<Any?>,
    private val items: List<Any?>,
    private val car: CarDto?,
    private val catalog: CarCatalogDto?,
    private val carId: Long?,
    private val pageIndex: Int,
    private val title: String,
    private val isLoading: Boolean,
    private val startDateState: MutableState<Any?>,
    private val endDateState: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val isFavorite: Boolean,
    private val sheetState: MutableState<Any?>
) {
    @Composable
    operator fun invoke(it: PaddingValues) {
        Column(modifier = Modifier.fillMaxSize().background(session.background)) {
            val pageTitle = pageState.title
            val onBack = onBack
            val dateState = dateState
            // remember has no keys here, so the StateUpdateLambda is built on the first
            // composition and reused after that, keeping the dateState it was given then.
            RalbeToPageTopBar(pageTitle, onBack, remember { StateUpdateLambda(dateState, 15) })

            val f = 20f
            // Bottom padding is 28 plus bottomInset, so an inset of 34 gives 62 dp below the last
            // item, while the sides stay at 20 dp and the top at 14 dp.
            val f1 = 28f + bottomInset
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(f.dp, 14.dp, f.dp, f1.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                content = CarTrafficLazyContent(
                    items,
                    car,
                    catalog,
                    carId,
                    pageIndex,
                    title,
                    isLoading,
                    pageState,
                    startDateState,
                    endDateState,
                    filterState,
                    sortState,
                    isFavorite,
                    sheetState
                )
            )
        }
    }
}
