/*
 * Packs the arguments of six different composable calls into one object, using five untyped slots,
 * two booleans and two ints, and casts them back in invoke according to variant. Each constructor
 * writes the slots in the layout its target call reads, so a constructor and its variant must
 * match. A slot holding another type fails with ClassCastException when invoked. The first
 * constructor takes variant from the caller and serves the tooltip calls. The others fix variant
 * at 0, 4 or 3.
 */
package app.referral.ui

import androidx.compose.foundation.BasicTooltipBox
import androidx.compose.foundation.BasicTooltipState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.IconToggleButtonColors
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipScope
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.PopupPositionProvider
import ir.ralbeto.app.ui.features.referral.referralSummaryCard
import kotlin.jvm.internal.Lambda

// Restart lambda shared by several composables; [variant] selects which one is re-invoked.
class ReferralWrapperLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val variant: Int
    /**
     * What a slot holds depends on the constructor. For example, first is the title for the
     * summary card, the position provider for tooltips, and onCheckedChange for the toggle button
     * and the switch.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?
    val flag1: Boolean
    val flag2: Boolean
    /**
     * For variant 0, bits is a plain argument of referralSummaryCard and flags is the changed
     * mask. For every other variant, bits is the changed mask and flags is passed last, unchanged.
     */
    val bits: Int
    val flags: Int

    /**
     * This layout is read by variant 1, variant 2 and any variant outside 0 to 4: the tooltip goes
     * in second, the state in third and the content in fifth.
     */
    constructor(
        positionProvider: PopupPositionProvider,
        tooltip: Function<*>,
        state: Any?,
        modifier: Modifier,
        flag1: Boolean,
        flag2: Boolean,
        content: (Composer, Int) -> Unit,
        bits: Int,
        flags: Int,
        variant: Int
    ) : super(2) {
        this.variant = variant
        first = positionProvider
        second = tooltip
        third = state
        fourth = modifier
        this.flag1 = flag1
        this.flag2 = flag2
        fifth = content
        this.bits = bits
        this.flags = flags
    }

    constructor(
        title: String,
        bits: Int,
        list: List<*>,
        flag1: Boolean,
        flag2: Boolean,
        code: String,
        onFirst: () -> Unit,
        onSecond: () -> Unit,
        flags: Int
    ) : super(2) {
        variant = 0
        first = title
        this.bits = bits
        third = list
        this.flag1 = flag1
        this.flag2 = flag2
        // code goes to second and list goes to third. invoke reads them back from those slots, so
        // the card receives them in this constructor's order.
        second = code
        fourth = onFirst
        fifth = onSecond
        this.flags = flags
    }

    constructor(
        flag1: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier,
        content: ((Composer, Int) -> Unit)?,
        flag2: Boolean,
        switchColors: SwitchColors,
        interactionSource: MutableInteractionSource?,
        bits: Int,
        flags: Int
    ) : super(2) {
        variant = 4
        this.flag1 = flag1
        first = onCheckedChange
        second = modifier
        // content may be null. It stays in third and is cast back as a nullable type for Switch.
        third = content
        this.flag2 = flag2
        fourth = switchColors
        fifth = interactionSource
        this.bits = bits
        this.flags = flags
    }

    constructor(
        flag1: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier,
        flag2: Boolean,
        colors: IconToggleButtonColors,
        interactionSource: MutableInteractionSource?,
        content: (Composer, Int) -> Unit,
        bits: Int,
        flags: Int
    ) : super(2) {
        variant = 3
        this.flag1 = flag1
        first = onCheckedChange
        second = modifier
        this.flag2 = flag2
        third = colors
        fourth = interactionSource
        fifth = content
        this.bits = bits
        this.flags = flags
    }

    /**
     * The Int argument is not used. Each branch sets the lowest bit of its changed mask before
     * passing it to updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (variant) {
            0 -> referralSummaryCard(
                first as String, bits, third as List<*>, flag1, flag2,
                second as String, fourth as () -> Unit, fifth as () -> Unit,
                p1, updateChangedFlags(flags or 1)
            )
            1 -> BasicTooltipBox(
                first as PopupPositionProvider, second as (Composer, Int) -> Unit, third as BasicTooltipState,
                fourth as Modifier, flag1, flag2, fifth as (Composer, Int) -> Unit,
                p1, updateChangedFlags(bits or 1), flags
            )
            // Uses the same slot layout as variant 1; only the state cast and the called function
            // differ.
            2 -> androidx.compose.material3.BasicTooltipBox(
                first as PopupPositionProvider, second as (Composer, Int) -> Unit, third as q2.y0_2,
                fourth as Modifier, flag1, flag2, fifth as (Composer, Int) -> Unit,
                p1, updateChangedFlags(bits or 1), flags
            )
            3 -> IconToggleButton(
                flag1, first as (Boolean) -> Unit, second as Modifier, flag2,
                third as IconToggleButtonColors, fourth as MutableInteractionSource?, fifth as (Composer, Int) -> Unit,
                p1, updateChangedFlags(bits or 1), flags
            )
            4 -> Switch(
                flag1, first as (Boolean) -> Unit, second as Modifier, third as ((Composer, Int) -> Unit)?,
                flag2, fourth as SwitchColors, fifth as MutableInteractionSource?,
                p1, updateChangedFlags(bits or 1), flags
            )
            else -> TooltipBox(
                first as PopupPositionProvider, second as (TooltipScope, Composer, Int) -> Unit, third as TooltipState,
                fourth as Modifier, flag1, flag2, fifth as (Composer, Int) -> Unit,
                p1, updateChangedFlags(bits or 1), flags
            )
        }
    }
}
