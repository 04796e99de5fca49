/*
 * Composable content lambda that redraws one of two composables from arguments captured at
 * construction: NationalCodeMenuContent in mode 0 or DropdownMenuItemContent in mode 1. Each
 * public constructor fixes the mode and packs its arguments into the same untyped slots. invoke
 * then casts them back to the types that constructor took. The composer given to invoke is
 * forwarded, but the changed flags come from the stored value, not from the invoke argument.
 */
package app.ui.composables

import androidx.compose.material3.DropdownMenuItemContent
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.auth.screens.NationalCodeMenuContent
import kotlin.jvm.internal.Lambda
import r1.m_2
import s1.p2_2

/**
 * Fields are named after the dropdown item's parameters. In mode 0 they hold the national-code
 * arguments by position: firstItems goes in label, secondItems in onSelect, thirdItems in
 * modifier, the four texts in leadingIcon through contentPadding, and onChange in
 * interactionSource.
 */
class MenuItemWrapper private constructor(
    private val mode: Int,
    private val enabled: Boolean,
    private val changed: Int,
    private val label: Any?,
    private val onSelect: Any?,
    private val modifier: Any?,
    private val leadingIcon: Any?,
    private val trailingIcon: Any?,
    private val colors: Any?,
    private val contentPadding: Any?,
    private val interactionSource: Any?
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    constructor(
        label: (Composer, Int) -> Unit,
        onSelect: () -> Unit,
        modifier: Modifier,
        leadingIcon: ((Composer, Int) -> Unit)?,
        trailingIcon: ((Composer, Int) -> Unit)?,
        enabled: Boolean,
        colors: MenuItemColors,
        contentPadding: p2_2,
        interactionSource: m_2?,
        changed: Int
    ) : this(
        1, enabled, changed, label, onSelect, modifier, leadingIcon, trailingIcon,
        colors, contentPadding, interactionSource
    )

    constructor(
        enabled: Boolean,
        firstItems: List<Any?>,
        secondItems: List<Any?>,
        thirdItems: List<Any?>,
        firstText: String,
        secondText: String,
        thirdText: String,
        fourthText: String,
        onChange: (String, String, String) -> Unit,
        changed: Int
    ) : this(
        0, enabled, changed, firstItems, secondItems, thirdItems, firstText, secondText,
        thirdText, fourthText, onChange
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedValue: Int) {
        // Bit 0 is set on the stored flags, which then pass through updateChangedFlags before
        // reaching either callee. The changedValue argument of invoke is ignored.
        val nextChanged = updateChangedFlags(changed or 1)
        when (mode) {
            // These casts must match the slot order of the second constructor; if a slot is moved
            // there, this line throws ClassCastException.
            0 -> NationalCodeMenuContent(
                enabled,
                label as List<Any?>,
                onSelect as List<Any?>,
                modifier as List<Any?>,
                leadingIcon as String,
                trailingIcon as String,
                colors as String,
                contentPadding as String,
                interactionSource as (String, String, String) -> Unit,
                composer,
                nextChanged
            )
            else -> DropdownMenuItemContent(
                label as (Composer, Int) -> Unit,
                onSelect as () -> Unit,
                modifier as Modifier,
                leadingIcon as ((Composer, Int) -> Unit)?,
                trailingIcon as ((Composer, Int) -> Unit)?,
                enabled,
                colors as MenuItemColors,
                contentPadding as p2_2,
                interactionSource as m_2?,
                composer,
                nextChanged
            )
        }
    }
}
