/*
 * Replays one of two card composables from captured arguments. The private constructor stores
 * everything in shared slots, with interface and onSecondaryClick typed Any. The first public
 * constructor fixes variant 2 and fills those two slots with a second CarDto and a CarCatalogDto.
 * The second takes variant from the caller and fills them with a VehicleLayerState and a click
 * callback. invoke casts the slots back according to variant, so the variant and the slot contents
 * must match or a ClassCastException is thrown.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.cars.components.bottomVehicleInformation
import ir.ralbeto.app.ui.features.cars.components.vehicleLayer
import kotlin.jvm.internal.Lambda

class CarsGarageCardLambda private constructor(
    val variant: Int,
    val vehicle: CarDto,
    val imageUrl: String,
    val `interface`: Any,
    val elevation: Float,
    val radius: Float,
    val spacingDp: Float,
    val selected: Boolean,
    val onSecondaryClick: Any,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The argument order differs from the stored order: otherVehicle goes into interface, and
     * catalog goes into onSecondaryClick.
     */
    constructor(
        vehicle: CarDto,
        otherVehicle: CarDto,
        elevation: Float,
        catalog: CarCatalogDto,
        imageUrl: String,
        selected: Boolean,
        radius: Float,
        spacingDp: Float,
        changedFlags: Int,
    ) : this(2, vehicle, imageUrl, otherVehicle, elevation, radius, spacingDp, selected, catalog, changedFlags)

    /**
     * Pass variant 0 or 1 here. Any other value routes to bottomVehicleInformation, whose CarDto
     * cast then fails on the stored VehicleLayerState.
     */
    constructor(
        vehicle: CarDto,
        imageUrl: String,
        layerState: VehicleLayerState,
        elevation: Float,
        radius: Float,
        spacingDp: Float,
        selected: Boolean,
        onSecondaryClick: () -> Unit,
        changedFlags: Int,
        variant: Int,
    ) : this(variant, vehicle, imageUrl, layerState, elevation, radius, spacingDp, selected, onSecondaryClick, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // Variants 0 and 1 both call vehicleLayer with the stored values. Each branch ignores
            // changed and passes changedFlags with its lowest bit set.
            0 -> vehicleLayer(
                vehicle,
                imageUrl,
                `interface` as VehicleLayerState,
                elevation,
                radius,
                spacingDp,
                selected,
                onSecondaryClick as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1),
            )
            1 -> vehicleLayer(
                vehicle,
                imageUrl,
                `interface` as VehicleLayerState,
                elevation,
                radius,
                spacingDp,
                selected,
                onSecondaryClick as () -> Unit,
                composer,
                updateChangedFlags(changedFlags or 1),
            )
            // The catalog variant stores the second car and its catalog entry in the shared slots.
            else -> bottomVehicleInformation(
                vehicle,
                `interface` as CarDto,
                elevation,
                onSecondaryClick as CarCatalogDto,
                imageUrl,
                selected,
                radius,
                spacingDp,
                composer,
                updateChangedFlags(changedFlags or 1),
            )
        }
    }
}
