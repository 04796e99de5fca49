/*
 * Fills a sheet column with the cars date-range picker. It wraps the confirm and dismiss callbacks
 * so that each also works with the shared scope state. Each wrapper is remembered in its own
 * replace group and rebuilt only when its inputs change, so the picker gets the same callback
 * instances across recompositions.
 */
package app.cars.ui

import app.auth.screens.StateResetAction2
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import ir.ralbeto.app.ui.features.cars.CarsDateRangePickerSheet
import kotlin.jvm.internal.Lambda
import app.dragdrop.DragDropLambda

class DateRangePickerSheetLambda(
    val state: CarsListMarker,
    val label: String,
    val onConfirm: (Long?) -> Unit,
    val scope: MutableState<Any?>
) : Lambda<Unit>(4), Function4<ColumnScope, () -> Unit, Composer, Int, Unit> {

    override fun invoke(sheetScope: ColumnScope, dismiss: () -> Unit, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller gave no change information for dismiss, the composer compares the
        // instance itself. It records 32 for changed or 16 for unchanged in the same field.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or if (composer.changedInstance(dismiss)) 32 else 16
        }
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        composer.startReplaceGroup(327320382)
        val dismissChanged = (dirty and 0x70) == 32
        // The confirm wrapper captures both onConfirm and dismiss, so a change in either rebuilds
        // it. The dismiss wrapper below depends only on dismiss.
        val confirmInvalid = composer.changed(onConfirm) or dismissChanged
        var onConfirmAction = composer.rememberedValue()
        // Composer.Empty marks a slot with nothing remembered yet, as on the first pass.
        if (confirmInvalid || onConfirmAction === Composer.Empty) {
            onConfirmAction = DragDropLambda(onConfirm, dismiss, scope, 2)
            composer.updateRememberedValue(onConfirmAction)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(327327296)
        var onDismissAction = composer.rememberedValue()
        if (dismissChanged || onDismissAction === Composer.Empty) {
            onDismissAction = StateResetAction2(dismiss, scope, 3)
            composer.updateRememberedValue(onDismissAction)
        }
        composer.endReplaceGroup()
        @Suppress("UNCHECKED_CAST")
        CarsDateRangePickerSheet(
            state, label, onConfirmAction as (Long?) -> Unit, onDismissAction as () -> Unit, composer, 0, 0
        )
    }
}
