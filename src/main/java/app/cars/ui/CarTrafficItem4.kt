/*
 * Fills one lazy list item with the filter bar for a car's traffic. It turns the date range, the
 * search text and the sort mode into labels and active flags, then passes them, the plate,
 * showDetails and three click handlers to showFilters. Each handler is a StateUpdateLambda over
 * dateRangeState, differing only in its mode number. Each handler is stored through h0 and is
 * reused while the value read back is not the u2.m_2.b marker.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import app.auth.screens.StateUpdateLambda
import app.core2.TextUtils2
import app.support.JalaliDates
import ir.ralbeto.app.ui.features.cars.getSortOrderLabel
import ir.ralbeto.app.ui.features.cars.showFilters
import kotlin.jvm.internal.Lambda

class CarTrafficItem4(
    private val plate: String,
    private val carModel: CarDetailsState,
    private val showDetails: Boolean,
    private val trafficState: u2.b1_2<CarsListMarker>,
    private val searchText: u2.b1_2<String?>,
    private val sortMode: u2.b1_2<SortOrder>,
    private val dateRangeState: u2.b1_2<*>,
) : Lambda<Unit>(3), Function3<LazyItemScope, u2.n_2, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: u2.n_2, changed: Int) {
        // The body returns early only when the changed bits match and composerImpl.D() returns
        // true; otherwise every label is rebuilt.
        if ((changed and 81) == 16) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val rangeLabel = JalaliDates.describeRange(trafficState.value, plate)
        // With no search text, the query falls back to the car model's title, yet isFilterActive
        // below stays false, because it checks searchText itself rather than the query.
        val query = searchText.value ?: carModel.title
        val sortLabel = getSortOrderLabel(sortMode.value, plate)
        val isFilterActive = searchText.value != null
        // Sorting counts as active for every sort mode except SortOrder.Latest.
        val isSortActive = sortMode.value != SortOrder.Latest
        val composerImpl = composer as u2.q_2
        composerImpl.X(-1815794992)
        val empty = u2.m_2.b
        // Remembered click handlers, created once per composition
        var onRangeClick = composerImpl.M()
        if (onRangeClick === empty) {
            onRangeClick = StateUpdateLambda(dateRangeState, 16)
            composerImpl.h0(onRangeClick)
        }
        var onFilterClick = TextUtils2.nextGroupValue(composerImpl, false, -1815788301)
        if (onFilterClick === empty) {
            onFilterClick = StateUpdateLambda(dateRangeState, 17)
            composerImpl.h0(onFilterClick)
        }
        var onSortClick = TextUtils2.nextGroupValue(composerImpl, false, -1815781616)
        if (onSortClick === empty) {
            onSortClick = StateUpdateLambda(dateRangeState, 18)
            composerImpl.h0(onSortClick)
        }
        composerImpl.s(false)
        @Suppress("UNCHECKED_CAST")
        showFilters(
            rangeLabel,
            query,
            sortLabel,
            isFilterActive,
            isSortActive,
            plate,
            showDetails,
            onRangeClick as Function0<Unit>,
            onFilterClick as Function0<Unit>,
            onSortClick as Function0<Unit>,
            composerImpl,
            918552576,
        )
    }
}
