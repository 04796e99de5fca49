/*
 * A composable callback that lays out the year picker. It builds a full-size LazyColumn driven by
 * the captured LazyListState, and its rows come from a CarsAddYearPickerItemsLambda made from the
 * same ten captured values.
 */
package app.cars.ui2

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda
import app.theme.ParkColors
import u2.u2_2

class CarsAddYearPickerLazyColumnLambda(
    val onYearClick: (Int) -> Unit,
    val themeSlot: ParkColors,
    val selectedYear: Int?,
    val selectedLabel: String,
    val items: List<Int>,
    val yearLabels: List<String>,
    val yearFormatter: qh.c_2,
    val lazyListState: LazyListState,
    val onYearSelected: u2_2,
    val enabled: Boolean,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // lazyListState serves as the column's scroll state and is also passed into every row, so
        // all of them share one state. The changed argument is not used, and each call makes a new
        // items lambda. onYearClick arrives there in the parameter named alphaAndScale.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            horizontalAlignment = h3.b_2.o,
            content = CarsAddYearPickerItemsLambda(
                onYearClick,
                themeSlot,
                selectedYear,
                selectedLabel,
                items,
                yearLabels,
                yearFormatter,
                lazyListState,
                onYearSelected,
                enabled,
            ),
        )
    }
}
