/*
 * Fills a lazy list with one CarsAddYearPickerItem for each year in items. Every row gets the same
 * captured colors, labels, formatter, list state and callbacks, plus its own index and year.
 * CarsAddYearPickerLazyColumnLambda builds this as the content block of its LazyColumn.
 */
package app.cars.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import ir.ralbeto.app.ui.features.cars.components.CarsAddYearPickerItem
import kotlin.jvm.internal.Lambda
import app.theme.ParkColors
import u2.u2_2

class CarsAddYearPickerItemsLambda(
    val alphaAndScale: (Int) -> Unit,
    val colors: ParkColors,
    val selectedYear: Int?,
    val selectedLabel: String,
    val items: List<Int>,
    val yearLabels: List<String>,
    val yearFormatter: qh.c_2,
    val lazyListState: LazyListState,
    val onYearSelected: u2_2,
    val enabled: Boolean,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The same list sets the row count and is passed into every row, so each row's index
        // always points into the list that row receives.
        val targetItems: List<Int> = items
        scope.itemsIndexed(targetItems) { index, year ->
            CarsAddYearPickerItem(
                alphaAndScale,
                colors,
                selectedYear,
                selectedLabel,
                targetItems,
                yearLabels,
                yearFormatter,
                lazyListState,
                onYearSelected,
                enabled,
                index,
                year,
            )
        }
    }
}
