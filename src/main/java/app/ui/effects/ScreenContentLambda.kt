/*
 * A single restartable composable lambda type re-invokes, by kind, one of six composables with the
 * arguments captured at construction. The text-and-click constructor always gives kind 3 and the
 * style-and-content constructor kind 5. The other two constructors take kind from the caller and
 * only order the fields. Each branch passes the stored flags to its composable, not the changed
 * argument of invoke.
 */
package app.ui.effects

import androidx.compose.foundation.text.CursorHandle
import androidx.compose.material3.Decoration
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.cars.ui.CarEventType
import app.cars.ui.CarFilterField
import app.ui.sheets.CursorState
import ir.ralbeto.app.screens.fee.DetailRow
import ir.ralbeto.app.ui.features.cars.DocumentsIconView
import ir.ralbeto.app.ui.features.cars.showBulkPaymentCard
import ir.ralbeto.app.ui.features.cars.showIconView

/**
 * Holds the captured arguments untyped; invoke casts first and second differently for each kind.
 */
class ScreenContentLambda private constructor(
    private val kind: Int,
    private val changedFlags: Int,
    private val longValue: Long,
    private val first: Any?,
    private val second: Any?,
    private val mask: Int,
) : Function2<Composer, Int, Unit> {
    constructor(
        changedFlags: Int,
        longValue: Long,
        text: String,
        onClick: () -> Unit,
        mask: Int,
    ) : this(3, changedFlags, longValue, text, onClick, mask)

    constructor(
        longValue: Long,
        style: TextStyle,
        content: (Composer, Int) -> Unit,
        changedFlags: Int,
        mask: Int,
    ) : this(5, changedFlags, longValue, style, content, mask)

    constructor(
        type: Enum<*>,
        longValue: Long,
        modifier: Modifier,
        changedFlags: Int,
        mask: Int,
        kind: Int,
    ) : this(kind, changedFlags, longValue, type, modifier, mask)

    constructor(
        first: Any?,
        second: Any?,
        longValue: Long,
        changedFlags: Int,
        mask: Int,
        kind: Int,
    ) : this(kind, changedFlags, longValue, first, second, mask)

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            // Setting the lowest bit before updateChangedFlags marks the call as forced, so the
            // composable does not skip even when its parameters are unchanged.
            0 ->
                CursorHandle(
                    first as CursorState,
                    second as Modifier,
                    longValue,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    mask,
                )
            1 ->
                DocumentsIconView(
                    first as CarEventType,
                    longValue,
                    second as Modifier,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    mask,
                )
            2 ->
                showIconView(
                    first as CarFilterField,
                    longValue,
                    second as Modifier,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    mask,
                )
            // Here the last constructor argument carries the changed flags.
            3 ->
                showBulkPaymentCard(
                    changedFlags,
                    longValue,
                    first as String,
                    second as () -> Unit,
                    composer,
                    updateChangedFlags(mask or 1),
                )
            // No constructor fixes kind 4, so it is reached only through the forms that take kind
            // from the caller.
            4 ->
                DetailRow(
                    first as String,
                    second as String,
                    longValue,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    mask,
                )
            else ->
                Decoration(
                    longValue,
                    first as TextStyle,
                    second as (Composer, Int) -> Unit,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    mask,
                )
        }
    }
}
