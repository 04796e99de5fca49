/*
 * Lets one lambda class re-run five different composables. Three constructors pack their arguments
 * into the same ten value slots plus an index, and invoke switches on the index and casts the
 * slots back to the types that composable expects. Slot names follow the first constructor, while
 * the other two reuse them for unrelated values. The constructor and the index must therefore
 * match, or a cast in invoke throws ClassCastException.
 */
package app.ui.groups

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import ir.ralbeto.app.ui.features.groups.SelectGroupScreen
import kotlin.jvm.internal.Lambda

// Re-runs one of several composables, chosen by index, with the arguments captured in the slots below.
class ComposableRestartLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * 0 selects SelectGroupScreen, 1 ElevatedCard, 2 OutlinedIconButton and 3 LazyColumn; any
     * other value selects LazyRow.
     */
    val index: Int
    val onClick: Any?
    val modifier: Any?
    val enabled: Boolean
    val shape: Any?
    val colors: Any?
    val elevation: Any?
    val interactionSource: Any?
    val content: Any?
    val changed: Int
    /**
     * Passed unchanged as the last argument in every branch.
     */
    val defaults: Int

    /**
     * Maps each argument to the slot of the same name. Pair it with index 1, where colors and
     * elevation must be CardColors and CardElevation. Or pair it with index 2, where they must be
     * IconButtonColors and a nullable BorderStroke.
     */
    constructor(
        onClick: Function0<Unit>,
        modifier: Modifier,
        enabled: Boolean,
        shape: Shape,
        colors: Any?,
        elevation: Any?,
        interactionSource: MutableInteractionSource?,
        content: Function<*>,
        changed: Int,
        defaults: Int,
        index: Int
    ) : super(2) {
        this.index = index
        this.onClick = onClick
        this.modifier = modifier
        this.enabled = enabled
        this.shape = shape
        this.colors = colors
        this.elevation = elevation
        this.interactionSource = interactionSource
        this.content = content
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Maps state to shape, contentPadding to colors, reverseLayout to enabled, arrangement to
     * interactionSource, alignment to onClick, flingBehavior to content and content to elevation.
     * Index 3 reads a vertical arrangement with a horizontal alignment; any other index reads a
     * horizontal arrangement with a vertical alignment.
     */
    constructor(
        modifier: Modifier,
        state: LazyListState,
        contentPadding: PaddingValues,
        reverseLayout: Boolean,
        arrangement: Any?,
        alignment: Any?,
        flingBehavior: FlingBehavior,
        content: Function1<*, *>,
        changed: Int,
        defaults: Int,
        index: Int
    ) : super(2) {
        this.index = index
        this.modifier = modifier
        this.shape = state
        this.colors = contentPadding
        this.enabled = reverseLayout
        this.interactionSource = arrangement
        this.onClick = alignment
        this.content = flingBehavior
        this.elevation = content
        this.changed = changed
        this.defaults = defaults
    }

    /**
     * Always sets index 0. Maps text to modifier, state to colors, secondText to shape,
     * onValueChange to elevation, onSecondClick to content and onSelect to interactionSource.
     * onClick, enabled and both flag values keep their own slots.
     */
    constructor(
        text: String,
        state: SelectGroupState,
        secondText: String,
        enabled: Boolean,
        onValueChange: Function1<*, *>,
        onClick: Function0<*>,
        onSecondClick: Function0<*>,
        onSelect: Function1<*, *>,
        changed: Int,
        defaults: Int
    ) : super(2) {
        this.index = 0
        this.modifier = text
        this.colors = state
        this.shape = secondText
        this.enabled = enabled
        this.elevation = onValueChange
        this.onClick = onClick
        this.content = onSecondClick
        this.interactionSource = onSelect
        this.changed = changed
        this.defaults = defaults
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        // Casts to function types check only the function interface, because their parameter types
        // are erased. A lambda stored with the wrong parameter type therefore fails only when the
        // composable calls it, not at the cast.
        when (index) {
            0 -> {
                SelectGroupScreen(
                    modifier as String,
                    colors as SelectGroupState,
                    shape as String,
                    enabled,
                    elevation as (Any?) -> Unit,
                    onClick as () -> Unit,
                    content as () -> Unit,
                    interactionSource as (Any?) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
            1 -> {
                ElevatedCard(
                    onClick as () -> Unit,
                    modifier as Modifier,
                    enabled,
                    shape as Shape,
                    colors as CardColors,
                    elevation as CardElevation,
                    interactionSource as MutableInteractionSource?,
                    content as Function3<ColumnScope, Composer, Int, Unit>,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
            2 -> {
                OutlinedIconButton(
                    onClick as () -> Unit,
                    modifier as Modifier,
                    enabled,
                    shape as Shape,
                    colors as IconButtonColors,
                    elevation as BorderStroke?,
                    interactionSource as MutableInteractionSource?,
                    content as Function2<Composer, Int, Unit>,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
            3 -> {
                LazyColumn(
                    modifier as Modifier,
                    shape as LazyListState,
                    colors as PaddingValues,
                    enabled,
                    interactionSource as Arrangement.Vertical,
                    onClick as Alignment.Horizontal,
                    content as FlingBehavior,
                    elevation as (LazyListScope) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
            else -> {
                LazyRow(
                    modifier as Modifier,
                    shape as LazyListState,
                    colors as PaddingValues,
                    enabled,
                    interactionSource as Arrangement.Horizontal,
                    onClick as Alignment.Vertical,
                    content as FlingBehavior,
                    elevation as (LazyListScope) -> Unit,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
            }
        }
    }
}
