/*
 * Replays a showSaveButton call with five captured arguments, as a callback that takes a Composer
 * and a changed mask.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.components.showSaveButton
import kotlin.jvm.internal.Lambda

class CarsAddVehicleSheetFlagsLambda(
    val checked: Boolean,
    val highlighted: Boolean,
    val label: String,
    val showIcon: Boolean,
    val onClick: () -> Unit,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The changed argument is not used. The stored changedFlags is passed on with its lowest
        // bit set.
        showSaveButton(checked, highlighted, label, showIcon, onClick, composer, updateChangedFlags(changedFlags or 1))
    }
}
