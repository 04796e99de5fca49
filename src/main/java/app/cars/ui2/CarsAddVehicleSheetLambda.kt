/*
 * Holds the arguments of one showProgressBar call and replays that call when invoked with a
 * Composer. It keeps both the changed and the default flag masks it was given at construction.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.showProgressBar
import kotlin.jvm.internal.Lambda

class CarsAddVehicleSheetLambda(
    val elevation: Float,
    val accentColor: Long,
    val title: String,
    val expanded: Boolean,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    // Restarts the composable, forcing recomposition via the low "changed" bit.
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed argument is not used. defaultFlags is passed through untouched, and
        // only changedFlags is adjusted.
        showProgressBar(
            elevation,
            accentColor,
            title,
            expanded,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 1),
            defaultFlags,
        )
    }
}
