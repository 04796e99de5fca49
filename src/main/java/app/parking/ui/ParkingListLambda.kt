/*
 * Acts as one recomposition lambda for three different screens, picking the target composable by
 * kind. Kind 0 calls ParkingSearchListContent and kind 1 calls ParkingSheetListContent, each with
 * the parking list, list state, padding, query and item callback. Any other kind calls
 * MainActions. The same untyped fields are reused for different argument types in each branch, and
 * invoke casts them back.
 */
package app.parking.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.MainActions
import ir.ralbeto.app.ui.features.parkings.ParkingSearchListContent
import ir.ralbeto.app.ui.features.parkings.ParkingSheetListContent
import kotlin.jvm.functions.Function2

/**
 * Recomposition lambda that redraws the parking search list (kind 0), the parking sheet list (kind 1)
 * or the cars screen actions (any other kind).
 */
class ParkingListLambda(
    private val items: Any?,
    private val listState: Any?,
    private val padding: Float,
    private val query: String,
    private val onItemClick: Any?,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val kind: Int
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the MainActions variant. The modifier is stored in the onItemClick slot and kind is
     * fixed at 2, so invoke takes the else branch, where items and listState are read as () ->
     * Unit callbacks. Query and padding come first here but are reordered for the primary
     * constructor.
     */
    constructor(
        query: String,
        padding: Float,
        items: Any?,
        listState: Any?,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int
    ) : this(items, listState, padding, query, modifier, changedFlags, defaultFlags, 2)

    @Composable
    override fun invoke(p1: Composer, p2: Int) {
        // The kind value alone decides how every field is cast. A mismatch between kind and the
        // stored values fails only when invoke runs.
        when (kind) {
            0 -> {
                // Only the outer types are checked at run time. A List with non-Parking elements
                // passes this cast and fails later where an element is used as a Parking.
                @Suppress("UNCHECKED_CAST")
                ParkingSearchListContent(
                    items as List<Parking>,
                    listState as LazyListState,
                    padding,
                    query,
                    onItemClick as (Parking) -> Unit
                )
            }
            1 -> {
                // Same casts and argument order as the search list branch. Only the target
                // composable differs, rendering the list in the sheet instead.
                @Suppress("UNCHECKED_CAST")
                ParkingSheetListContent(
                    items as List<Parking>,
                    listState as LazyListState,
                    padding,
                    query,
                    onItemClick as (Parking) -> Unit
                )
            }
            else -> MainActions(
                query,
                padding,
                items as () -> Unit,
                listState as () -> Unit,
                onItemClick as Modifier
            )
        }
    }
}
