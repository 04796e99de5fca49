/*
 * Packs the arguments of one toggle-style composable call into three untyped slots, two booleans
 * and a Modifier, then replays that call when invoked as a (Composer, Int) function. The call can
 * be a QR scanner content, a Material or Material3 checkbox or radio button, a switch, an icon
 * toggle button or a swipe-to-dismiss box. Constructors choose the slot order and kind. invoke
 * casts the slots back per kind and passes changed1, with its lowest bit set, through
 * updateChangedFlags together with changed2. The meaning of arg1 to arg3 changes with kind.
 */
package app.camera

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.IconToggleButton
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonColors
import androidx.compose.material.Switch
import androidx.compose.material.SwitchColors
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.qr.qrScannerContent
import kotlin.jvm.internal.Lambda

/** Re-invokes one of several toggle-style composables with its captured arguments; [kind] selects which. */
class ToggleComponentLambda private constructor(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Boolean,
    val arg5: Boolean,
    val modifier: Modifier,
    val changed1: Int,
    val changed2: Int,
    val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    /**
     * Fixes kind 0. firstAction goes to arg2, secondAction to arg3, and the two flags become arg4
     * and arg5.
     */
    constructor(
        text: String,
        flag: Boolean,
        secondFlag: Boolean,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        modifier: Modifier,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = text,
        arg2 = firstAction,
        arg3 = secondAction,
        arg4 = flag,
        arg5 = secondFlag,
        modifier = modifier,
        changed1 = changed1,
        changed2 = changed2,
        kind = 0,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, flags: Int) {
        // Any kind above 6, including the 7 set by the swipe constructor, falls to the
        // SwipeToDismissBox branch.
        when (kind) {
            0 -> qrScannerContent(
                arg1 as String,
                arg4,
                arg5,
                arg2 as () -> Unit,
                arg3 as () -> Unit,
                modifier,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            // Kinds 1, 2, 4 and 5 come from the onCheckedChange constructor, which puts the
            // callback in arg1. For kind 1, first must be the interaction source and second the
            // CheckboxColors.
            1 -> Checkbox(
                arg4,
                arg1 as ((Boolean) -> Unit)?,
                modifier,
                arg5,
                arg2 as MutableInteractionSource?,
                arg3 as CheckboxColors,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            // For kind 2, second is the icon content rather than a colors value.
            2 -> IconToggleButton(
                arg4,
                arg1 as (Boolean) -> Unit,
                modifier,
                arg5,
                arg2 as MutableInteractionSource?,
                arg3 as (Composer, Int) -> Unit,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            // Kinds 3 and 6 come from the onClick constructor. In kind 3, first is the interaction
            // source and second the colors.
            3 -> RadioButton(
                arg4,
                arg2 as (() -> Unit)?,
                modifier,
                arg5,
                arg1 as MutableInteractionSource?,
                arg3 as RadioButtonColors,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            4 -> Switch(
                arg4,
                arg1 as ((Boolean) -> Unit)?,
                modifier,
                arg5,
                arg2 as MutableInteractionSource?,
                arg3 as SwitchColors,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            // The Material3 order is reversed: first must be the CheckboxColors and second the
            // interaction source, unlike kind 1.
            5 -> androidx.compose.material3.Checkbox(
                arg4,
                arg1 as ((Boolean) -> Unit)?,
                modifier,
                arg5,
                arg2 as androidx.compose.material3.CheckboxColors,
                arg3 as MutableInteractionSource?,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            // Likewise reversed from kind 3: first is the colors and second the interaction
            // source.
            6 -> androidx.compose.material3.RadioButton(
                arg4,
                arg2 as (() -> Unit)?,
                modifier,
                arg5,
                arg1 as androidx.compose.material3.RadioButtonColors,
                arg3 as MutableInteractionSource?,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
            else -> SwipeToDismissBox(
                arg1 as SwipeToDismissBoxState,
                arg2 as Function3<RowScope, Composer, Int, Unit>,
                modifier,
                arg4,
                arg5,
                arg3 as Function3<RowScope, Composer, Int, Unit>,
                c,
                updateChangedFlags(changed1 or 1),
                changed2,
            )
        }
    }

    /**
     * Fixes kind 7. The two enable flags go to arg4 and arg5 in that order, and both content
     * lambdas are cast back to RowScope content in invoke.
     */
    constructor(
        state: SwipeToDismissBoxState,
        backgroundContent: Function3<*, *, *, *>,
        modifier: Modifier,
        enableDismissFromStartToEnd: Boolean,
        enableDismissFromEndToStart: Boolean,
        content: Function3<*, *, *, *>,
        changed1: Int,
        changed2: Int,
    ) : this(
        arg1 = state,
        arg2 = backgroundContent,
        arg3 = content,
        arg4 = enableDismissFromStartToEnd,
        arg5 = enableDismissFromEndToStart,
        modifier = modifier,
        changed1 = changed1,
        changed2 = changed2,
        kind = 7,
    )

    /**
     * Serves kinds 3 and 6 through kindArg. A null onClick is kept and passed on as null.
     */
    constructor(
        selected: Boolean,
        onClick: Function0<*>?,
        modifier: Modifier,
        enabled: Boolean,
        first: Any?,
        second: Any?,
        changed1: Int,
        changed2: Int,
        kindArg: Int,
    ) : this(
        arg1 = first,
        arg2 = onClick,
        arg3 = second,
        arg4 = selected,
        arg5 = enabled,
        modifier = modifier,
        changed1 = changed1,
        changed2 = changed2,
        kind = kindArg,
    )

    /**
     * Serves kinds 1, 2, 4 and 5 through kindArg. A null onCheckedChange passes through for kinds
     * 1, 4 and 5, whose casts are nullable, but kind 2 needs a non-null callback because its cast
     * is to a non-nullable type.
     */
    constructor(
        checked: Boolean,
        onCheckedChange: Function1<*, *>?,
        modifier: Modifier,
        enabled: Boolean,
        first: Any?,
        second: Any?,
        changed1: Int,
        changed2: Int,
        kindArg: Int,
    ) : this(
        arg1 = onCheckedChange,
        arg2 = first,
        arg3 = second,
        arg4 = checked,
        arg5 = enabled,
        modifier = modifier,
        changed1 = changed1,
        changed2 = changed2,
        kind = kindArg,
    )
}
