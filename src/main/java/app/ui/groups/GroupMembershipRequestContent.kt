/*
 * Wraps one call to drawMembershipVehicleCard in a two-argument composable lambda. It captures the
 * car, its catalog, the group id, three action flags and a callback, so the card can be invoked
 * again later with exactly those values.
 */
package app.ui.groups

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.data.remote.dto.CarCatalogDto
import ir.ralbeto.app.data.remote.dto.CarDto
import ir.ralbeto.app.ui.features.groups.drawMembershipVehicleCard
import kotlin.jvm.internal.Lambda

class GroupMembershipRequestContent(
    val car: CarDto,
    val carCatalog: CarCatalogDto,
    val groupId: String,
    val canCancel: Boolean,
    val canLeave: Boolean,
    val canRenew: Boolean,
    val callbacks: () -> Unit,
    val changedFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The incoming Int is ignored. The captured changedFlags are used instead, with their lowest
     * bit set, and then adjusted by updateChangedFlags before being passed on.
     */
    override fun invoke(composer: Composer, i: Int) {
        drawMembershipVehicleCard(
            car,
            carCatalog,
            groupId,
            canCancel,
            canLeave,
            canRenew,
            callbacks,
            composer,
            updateChangedFlags(changedFlags or 1)
        )
    }
}
