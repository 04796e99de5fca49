/*
 * Supplies the content of an AnimatedContent that switches between the start and end edge of a
 * date range. For the shown edge it opens the date picker at that edge's stored date, or at the
 * current time when none is stored. The select and confirm callbacks are built over the same
 * MutableState holders. They are passed to showDateRangePicker together with the label and enabled
 * flag.
 */
package app.cars.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.camera.MapEffectLambda
import app.shared.Options
import ir.ralbeto.app.ui.features.cars.showDateRangePicker

class DateRangeContentLambda(
    val label: String,
    val isEnabled: Boolean,
    val pickerState: MutableState<Boolean>,
    val startMillisState: MutableState<Long?>,
    val draftStartState: MutableState<Long?>,
    val endMillisState: MutableState<Long?>,
    val onRangeChanged: MutableState<((Long, Long) -> Unit)?>,
    val onDismiss: (Any?) -> Unit
) : Function4<AnimatedContentScope, RangeEdge, Composer, Int, Unit> {
    override fun invoke(AnimatedContent: AnimatedContentScope, activeBoundary: RangeEdge, composer: Composer, changed: Int) {
        val initialMillis = if (activeBoundary == RangeEdge.Start) {
            startMillisState.value ?: System.currentTimeMillis()
        } else {
            endMillisState.value ?: System.currentTimeMillis()
        }
        // Both callbacks are remembered and rebuilt only when one of their captured values changes.
        composer.startReplaceGroup(-1357709939)
        // Plain or evaluates every operand, so all the composer.changed calls run on each
        // composition rather than stopping at the first true.
        val selectInvalid = composer.changed(pickerState) or
            (((((changed and 0x70) xor 0x30) > 32) && composer.changed(activeBoundary)) || ((changed and 0x30) == 32)) or
            composer.changed(startMillisState) or
            composer.changed(draftStartState) or
            composer.changed(endMillisState) or
            composer.changed(onRangeChanged)
        var onDateSelected = composer.rememberedValue()
        // Composer.Empty means nothing was stored yet, as on the first composition, so a callback
        // is built then even when no input changed.
        if (selectInvalid || onDateSelected === Composer.Empty) {
            onDateSelected = MapEffectLambda(activeBoundary, pickerState, startMillisState, draftStartState, endMillisState, onRangeChanged)
            composer.updateRememberedValue(onDateSelected)
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1357696647)
        val confirmInvalid = composer.changed(pickerState) or
            (((((changed and 0x70) xor 0x30) > 32) && composer.changed(activeBoundary)) || ((changed and 0x30) == 32)) or
            composer.changed(draftStartState) or
            composer.changed(startMillisState) or
            composer.changed(onRangeChanged) or
            composer.changed(endMillisState) or
            composer.changed(onDismiss)
        var options = composer.rememberedValue()
        if (confirmInvalid || options === Composer.Empty) {
            options = Options(activeBoundary, onDismiss, pickerState, draftStartState, startMillisState, onRangeChanged, endMillisState, 1)
            composer.updateRememberedValue(options)
        }
        composer.endReplaceGroup()
        showDateRangePicker(
            initialMillis,
            label,
            isEnabled,
            onDateSelected as Function1<Any?, Unit>,
            options as Function1<Any?, Unit>,
            composer,
            0
        )
    }
}
