/*
 * A restart callback for the garage card: it holds the card's arguments and change flags from one
 * composition. Whenever Compose calls it with a composer, it replays them into CarsGarageCard.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.ui.features.cars.components.CarsGarageCard

// Runs CarsGarageCard again with the arguments of its last composition.
class CarsGarageCardContent(
    private val cars: List<*>,
    private val selectedIndex: Int,
    private val car: CarCatalogDto?,
    private val titleInput: String,
    private val brandOptions: (Any?) -> Unit,
    private val brandFilter: (Any?) -> Unit,
    private val sizeState: () -> Unit,
    private val brandState: (Any?) -> Unit,
    private val modelState: (Any?) -> Unit,
    private val columnCount: Modifier,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // OR-ing 1 into the stored changed flags forces the card to recompose rather than skip.
        // The incoming changed argument is not used, and defaultFlags is passed unchanged.
        CarsGarageCard(
            cars,
            selectedIndex,
            car,
            titleInput,
            brandOptions,
            brandFilter,
            sizeState,
            brandState,
            modelState,
            columnCount,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags
        )
    }
}
