/*
 * Wraps one of three composables behind a single no-argument invoke, keeping their arguments in
 * untyped fields and casting them back on each call. The constructor taking three Long lists fixes
 * variant 0 and feeds DateRangePicker. The constructor taking a Modifier and a FlowLayoutOverflow
 * passes its own variant, where 1 builds a FlowColumn and any other value builds a FlowRow. The
 * constructor used must match the variant, because a field of the wrong type makes its cast throw
 * ClassCastException during composition.
 */
package app.cars.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowColumnOverflow
import androidx.compose.foundation.layout.FlowColumnScope
import androidx.compose.foundation.layout.FlowLayoutOverflow
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.DateRangePicker

@OptIn(ExperimentalLayoutApi::class)
class FlowLayoutContent {
    /**
     * 0 selects DateRangePicker, 1 selects FlowColumn, and every other value selects FlowRow.
     */
    private val variant: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val extra: Any?
    private val flags: Int
    /**
     * In the flow branches, flags and spacing fill the per-line item limit and the line limit of
     * FlowColumn or FlowRow. The date-picker branch passes them, together with horizontalSpacing,
     * as its first three Int arguments.
     */
    private val spacing: Int
    private val content: Function3<Any?, Any?, Any?, Unit>
    private val horizontalSpacing: Int
    private val verticalSpacing: Int

    constructor(
        first: Modifier,
        second: Any?,
        third: Any?,
        flags: Int,
        spacing: Int,
        extra: FlowLayoutOverflow,
        content: Function3<Any?, Any?, Any?, Unit>,
        horizontalSpacing: Int,
        verticalSpacing: Int,
        variant: Int
    ) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.flags = flags
        this.spacing = spacing
        this.extra = extra
        this.content = content
        this.horizontalSpacing = horizontalSpacing
        this.verticalSpacing = verticalSpacing
    }

    constructor(
        first: List<Long>,
        second: List<Long>,
        third: List<Long>,
        flags: Int,
        spacing: Int,
        horizontalSpacing: Int,
        extra: String,
        content: Function3<Any?, Any?, Any?, Unit>,
        verticalSpacing: Int
    ) {
        this.variant = 0
        this.first = first
        this.second = second
        this.third = third
        this.flags = flags
        this.spacing = spacing
        this.horizontalSpacing = horizontalSpacing
        this.extra = extra
        this.content = content
        this.verticalSpacing = verticalSpacing
    }

    @Composable
    operator fun invoke() {
        when (this.variant) {
            0 -> DateRangePicker(
                this.first as List<Long>,
                this.second as List<Long>,
                this.third as List<Long>,
                this.flags, this.spacing, this.horizontalSpacing, this.extra as String,
                this.content
            )
            // first, second and third become the modifier and the two arrangements, with the
            // arrangement order swapped between FlowColumn and FlowRow. So variant 1 needs a
            // vertical arrangement in second, while a FlowRow needs a horizontal one there.
            1 -> FlowColumn(
                this.first as Modifier, this.second as Arrangement.Vertical, this.third as Arrangement.Horizontal,
                this.flags, this.spacing, this.extra as FlowColumnOverflow,
                this.content as @Composable FlowColumnScope.() -> Unit
            )
            else -> FlowRow(
                this.first as Modifier, this.second as Arrangement.Horizontal, this.third as Arrangement.Vertical,
                this.flags, this.spacing, this.extra as FlowRowOverflow,
                this.content as @Composable FlowRowScope.() -> Unit
            )
        }
    }
}
