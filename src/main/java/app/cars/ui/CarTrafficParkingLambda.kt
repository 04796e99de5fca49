/*
 * Holds the arguments of one of two composable calls and replays that call when invoked with a
 * composer. Each constructor fixes kind: the Modifier-based one sets 1 for detailOutlinedButton,
 * and the CarDto-based one sets 0 for showSummaryCard. Several fields hold values of different
 * types depending on kind, and invoke casts them back, so each field must match the constructor
 * that set it.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.showSummaryCard
import ir.ralbeto.app.ui.features.parkings.detailOutlinedButton
import kotlin.jvm.internal.Lambda

class CarTrafficParkingLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val kind: Int
    /**
     * Holds a CarDto for kind 0 and a Modifier for kind 1. In the same way, catalog holds a
     * CarCatalogDto or the title String, and idOrCallback holds a Long? id or the click callback.
     */
    val carOrModifier: Any?
    val catalog: Any?
    val parkingText: String
    val unassigned: Int
    val enabled: Boolean
    val idOrCallback: Any?
    val flag: Int
    val scale: Int

    constructor(
        modifier: Modifier,
        parkingText: String,
        unassigned: Int,
        title: String,
        enabled: Boolean,
        onClick: () -> Unit,
        flag: Int,
        scale: Int
    ) : super(2) {
        this.kind = 1
        this.carOrModifier = modifier
        this.parkingText = parkingText
        this.unassigned = unassigned
        this.catalog = title
        this.enabled = enabled
        this.idOrCallback = onClick
        this.flag = flag
        this.scale = scale
    }

    constructor(
        car: CarDto,
        catalog: CarCatalogDto,
        unassigned: Int,
        id: Long?,
        flag: Int,
        parkingText: String,
        enabled: Boolean,
        scale: Int
    ) : super(2) {
        this.kind = 0
        this.carOrModifier = car
        this.catalog = catalog
        this.unassigned = unassigned
        this.idOrCallback = id
        this.flag = flag
        this.parkingText = parkingText
        this.enabled = enabled
        this.scale = scale
    }

    override fun invoke(composer: Composer, unused: Int) {
        // Any kind other than 0 takes the button branch.
        if (kind == 0) {
            showSummaryCard(carOrModifier as CarDto, catalog as CarCatalogDto, unassigned, idOrCallback as Long?, flag, parkingText, enabled, composer, updateChangedFlags(scale or 1))
        } else {
            // Here flag feeds the changed flags and scale is passed as a separate argument, the
            // reverse of the summary branch.
            detailOutlinedButton(carOrModifier as Modifier, parkingText, unassigned, catalog as String, enabled, idOrCallback as () -> Unit, composer, updateChangedFlags(flag or 1), scale)
        }
    }
}
