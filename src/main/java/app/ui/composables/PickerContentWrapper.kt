/*
 * Composable content lambda that redraws either NationalCodePickerContent in mode 0 or
 * DatePickerContent in mode 1 from arguments stored at construction. Both receive the same ten
 * values, so the modes differ only in which composable is called. The composer comes from invoke,
 * while the changed flags come from the stored field.
 */
package app.ui.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.features.auth.screens.NationalCodePickerContent
import ir.ralbeto.app.ui.features.cars.DatePickerContent
import kotlin.jvm.internal.Lambda

class PickerContentWrapper private constructor(
    private val mode: Int,
    private val items: List<Any?>,
    private val value: Any?,
    private val minWidth: Dp,
    private val maxWidth: Dp,
    private val onSelect: (Any?) -> Unit,
    private val onDismiss: (Any?) -> Unit,
    private val modifier: Modifier,
    private val changed: Int,
    private val changedMask: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The mode is chosen by parameter order alone. Modifier first gives mode 0; modifier after
     * onDismiss gives mode 1. Reordering either parameter list changes which picker a positional
     * caller gets.
     */
    constructor(
        modifier: Modifier,
        items: List<Any?>,
        value: Any?,
        minWidth: Dp,
        maxWidth: Dp,
        onSelect: (Any?) -> Unit,
        onDismiss: (Any?) -> Unit,
        changed: Int,
        changedMask: Int
    ) : this(
        mode = 0,
        items = items,
        value = value,
        minWidth = minWidth,
        maxWidth = maxWidth,
        onSelect = onSelect,
        onDismiss = onDismiss,
        modifier = modifier,
        changed = changed,
        changedMask = changedMask
    )

    constructor(
        items: List<Any?>,
        value: Any?,
        minWidth: Dp,
        maxWidth: Dp,
        onSelect: (Any?) -> Unit,
        onDismiss: (Any?) -> Unit,
        modifier: Modifier,
        changed: Int,
        changedMask: Int
    ) : this(
        mode = 1,
        items = items,
        value = value,
        minWidth = minWidth,
        maxWidth = maxWidth,
        onSelect = onSelect,
        onDismiss = onDismiss,
        modifier = modifier,
        changed = changed,
        changedMask = changedMask
    )

    override fun invoke(composer: Composer, changedValue: Int) {
        // Bit 0 is set on the stored flags before updateChangedFlags. The changedValue argument of
        // invoke is never read, and changedMask is passed on exactly as stored.
        val nextChanged = updateChangedFlags(changed or 1)
        when (mode) {
            0 -> NationalCodePickerContent(
                modifier = modifier,
                items = items,
                value = value,
                minWidth = minWidth,
                maxWidth = maxWidth,
                onSelect = onSelect,
                onDismiss = onDismiss,
                composer = composer,
                changed = nextChanged,
                changedMask = changedMask
            )
            else -> DatePickerContent(
                modifier = modifier,
                items = items,
                value = value,
                minWidth = minWidth,
                maxWidth = maxWidth,
                onSelect = onSelect,
                onDismiss = onDismiss,
                composer = composer,
                changed = nextChanged,
                changedMask = changedMask
            )
        }
    }
}
