/*
 * Stores the arguments of one of five composable calls and replays that call when invoked with a
 * composer. The kind field picks the call, and first and second are cast back to the types that
 * call expects. Every branch passes changedBits with its lowest bit set through
 * updateChangedFlags.
 */
package app.cars.ui

import androidx.compose.material.pullrefresh.PullRefreshIndicatorKt
import androidx.compose.material3.ListItemKt
import androidx.compose.material3.ProvideContentColorTextStyleKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.cars.model.VehicleOption
import ir.ralbeto.app.ui.features.cars.OperationsSectionTitle
import ir.ralbeto.app.ui.features.cars.components.showFieldIcon
import kotlin.jvm.internal.Lambda

class CarsComposeLambda private constructor(
    val kind: Int,
    val seed: Long,
    val first: Any?,
    val second: Any?,
    val changedBits: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Types second as a composable lambda, as kind 3 and the default branch expect.
     */
    constructor(seed: Long, first: Any?, second: (Composer, Int) -> Unit, changedBits: Int, kind: Int) : this(
        kind,
        seed,
        first,
        second,
        changedBits,
    )

    /**
     * Takes first before seed and leaves second untyped, as kinds 1 and 2 need.
     */
    constructor(first: Any?, seed: Long, second: Any?, changedBits: Int, kind: Int) : this(
        kind,
        seed,
        first,
        second,
        changedBits,
    )

    /**
     * Always builds kind 0, the OperationsSectionTitle call with two strings.
     */
    constructor(first: String, second: String, seed: Long, changedBits: Int) : this(
        0,
        seed,
        first,
        second,
        changedBits,
    )

    override fun invoke(composer: Composer, unused: Int) {
        // Kinds of 4 and above, and negative kinds, fall to the content-color branch.
        when (kind) {
            0 -> OperationsSectionTitle(first as String, second as String, seed, composer, updateChangedFlags(changedBits or 1))
            1 -> showFieldIcon(first as VehicleOption, seed, second as o3.e0_2, composer, updateChangedFlags(changedBits or 1))
            2 -> PullRefreshIndicatorKt.a(first as o2.g_2, seed, second as Modifier, composer, updateChangedFlags(changedBits or 1))
            3 -> ListItemKt.b(seed, first as t2.p1_2, second as (Composer, Int) -> Unit, composer, updateChangedFlags(changedBits or 1))
            else -> ProvideContentColorTextStyleKt
                .ProvideContentColorTextStyle_3J_VO9M(seed, first as TextStyle, second as (Composer, Int) -> Unit, composer, updateChangedFlags(changedBits or 1))
        }
    }
}
