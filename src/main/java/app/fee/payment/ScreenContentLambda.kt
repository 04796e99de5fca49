/*
 * Captures the arguments of one composable call and replays them when invoked with a composer,
 * dispatching on kind to DynamicTileCard, dynamicTileCard or OperationToggleRow. Both constructors
 * fill the same untyped fields, and invoke casts them back to the types its branch expects.
 */
package app.fee.payment

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.data.network.dto.TileMenu
import ir.ralbeto.app.screens.fee.DynamicTileCard
import ir.ralbeto.app.screens.search.dynamicTileCard
import ir.ralbeto.app.ui.features.cars.OperationToggleRow
import kotlin.jvm.internal.Lambda

// Recomposition entry: kind 0 and 1 redraw a tile card, kind 2 an operation toggle row
class ScreenContentLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val kind: Int
    /**
     * Holds a TileMenu for the tile kinds or a String for the toggle row. The second field holds
     * the matching Modifier or String.
     */
    val first: Any
    val second: Any
    val isEnabled: Boolean
    val isVisible: Boolean
    val onClick: Function<*>
    val flags: Int
    val extraFlags: Int
    /**
     * Takes kind from the caller. The else branch casts first to String, so only kinds 0 and 1 fit
     * the TileMenu arguments given here.
     */
    constructor(first: TileMenu, second: Modifier, isEnabled: Boolean, isVisible: Boolean, onClick: () -> Unit, flags: Int, extraFlags: Int, kind: Int) : super(2) {
        this.kind = kind
        this.first = first
        this.second = second
        this.isEnabled = isEnabled
        this.isVisible = isVisible
        this.onClick = onClick
        this.flags = flags
        this.extraFlags = extraFlags
    }
    /**
     * Fixes kind at 2 and takes a one-argument callback, which invoke later casts to (Boolean) ->
     * Unit.
     */
    constructor(first: String, second: String, isEnabled: Boolean, isVisible: Boolean, flags: Int, onClick: Function1<*, *>, extraFlags: Int) : super(2) {
        this.kind = 2
        this.first = first
        this.second = second
        this.isEnabled = isEnabled
        this.isVisible = isVisible
        this.flags = flags
        this.onClick = onClick
        this.extraFlags = extraFlags
    }
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            // The tile branches set the lowest bit of flags before calling u2.d_2.E and pass
            // extraFlags unchanged. The toggle branch does the reverse: it passes flags raw and
            // sets the bit on extraFlags.
            0 -> DynamicTileCard(
                first as TileMenu,
                second as Modifier,
                isEnabled,
                isVisible,
                onClick as () -> Unit,
                p1,
                u2.d_2.E(flags or 1),
                extraFlags
            )
            1 -> dynamicTileCard(
                first as TileMenu,
                second as Modifier,
                isEnabled,
                isVisible,
                onClick as () -> Unit,
                p1,
                u2.d_2.E(flags or 1),
                extraFlags
            )
            else -> OperationToggleRow(
                first as String,
                second as String,
                isEnabled,
                isVisible,
                flags,
                onClick as (Boolean) -> Unit,
                p1,
                u2.d_2.E(extraFlags or 1)
            )
        }
    }
}
