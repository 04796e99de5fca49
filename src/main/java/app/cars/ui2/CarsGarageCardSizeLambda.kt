/*
 * Replays a CarsGarageCardSize call from the values captured at construction when invoked with a
 * Composer. count stays nullable and is passed through as is, and onClick receives an Int.
 */
package app.cars.ui2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.components.CarsGarageCardSize
import kotlin.jvm.internal.Lambda

/**
 * changedFlags and defaultFlags are the masks that the CarsGarageCardSize call receives. The
 * changed value handed to invoke plays no part.
 */
class CarsGarageCardSizeLambda(
    val widthDp: Int,
    val heightDp: Int,
    val count: Int?,
    val elevation: Float,
    val selected: Boolean,
    val title: String,
    val onClick: (Int) -> Unit,
    val modifier: Modifier,
    val changedFlags: Int,
    val defaultFlags: Int,
    val variant: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            // Every branch passes changedFlags with its lowest bit set and leaves defaultFlags
            // unchanged, so a replay treats the call as changed.
            0 -> CarsGarageCardSize(
                widthDp,
                heightDp,
                count,
                elevation,
                selected,
                title,
                onClick,
                modifier,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags,
            )
            else -> CarsGarageCardSize(
                widthDp,
                heightDp,
                count,
                elevation,
                selected,
                title,
                onClick,
                modifier,
                composer,
                updateChangedFlags(changedFlags or 1),
                defaultFlags,
            )
        }
    }
}
