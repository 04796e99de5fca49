/*
 * Stores every argument of an action composable so the whole call can be repeated later. Mode 0
 * calls OperationsAction and any other mode calls TrafficAction. The incoming changed value is
 * ignored. The saved flags get bit 1 set and go through updateChangedFlags, while defaults pass as
 * stored.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.OperationsAction
import ir.ralbeto.app.ui.features.cars.TrafficAction
import kotlin.jvm.internal.Lambda

/** Recompose callback shared by two actions; [mode] selects which one is redrawn. */
class CarsScreenLambda2(
    val title: String,
    val weight: Float,
    val onClick: () -> Unit,
    val state: Modifier,
    val flags: Int,
    val defaults: Int,
    val mode: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> OperationsAction(title, weight, onClick, state, composer, updateChangedFlags(flags or 1), defaults)
            else -> TrafficAction(title, weight, onClick, state, composer, updateChangedFlags(flags or 1), defaults)
        }
    }
}
