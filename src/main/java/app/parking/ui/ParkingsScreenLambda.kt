/*
 * Recomposes the parkings screen count chip by forwarding its stored screen state and the search
 * and refresh callbacks to showParkingCountChip.
 */
package app.parking.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.parkings.showParkingCountChip
import kotlin.jvm.functions.Function2

/**
 * Recomposition lambda for the parkings screen count chip.
 */
class ParkingsScreenLambda(
    private val modifier: Modifier,
    private val totalCount: Int,
    private val selectedIndex: Int,
    private val page: Int,
    private val isLoading: Boolean,
    private val hasError: Boolean,
    private val showMap: Boolean,
    private val isRefreshing: Boolean,
    private val isEmpty: Boolean,
    private val query: String,
    private val onSearch: () -> Unit,
    private val onRefresh: () -> Unit,
    private val changedFlags: Int,
    private val changedFlags2: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The arguments are positional, so the field order must line up with
        // showParkingCountChip's parameters. For example, swapping selectedIndex and page would
        // compile but pass the wrong values.
        showParkingCountChip(modifier, totalCount, selectedIndex, page, isLoading, hasError, showMap, isRefreshing, isEmpty, query, onSearch, onRefresh)
    }
}
