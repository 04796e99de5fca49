/*
 * Holds the arguments of one composable call so it can be replayed later as a (Composer, Int)
 * function. Each constructor fixes kind and spreads its parameters across slot1 to slot5, flag and
 * the two bit masks, in an order that differs per constructor. invoke switches on kind, casts the
 * slots back to the types that kind expects and calls the matching composable with the composer. A
 * constructor's slot layout and the casts in its invoke branch must change together, or the casts
 * throw ClassCastException when invoked.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.contextmenu.ContextMenuArea
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.CheckboxColors
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.TriStateCheckbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState
import app.cars.ui.CarEventType
import ir.ralbeto.app.ui.components.help.HelpCenterSheetHost
import ir.ralbeto.app.ui.features.cars.DocumentsActionButton

// Re-runs the composable selected by kind with the stored arguments and flags.
class UiLambda : (Composer, Int) -> Unit {

    /**
     * Chooses the invoke branch: 0 to 8 each have their own branch, and any other value, including
     * the 9 set by the icon button constructor, reaches the IconButton branch.
     */
    val kind: Int
    /**
     * Slots are untyped, so nothing checks their contents until invoke casts them; for example
     * slot1 is a Modifier for kind 9 but a String for kinds 0, 1, 4 and 6.
     */
    val slot1: Any?
    val slot2: Any?
    val slot3: Any?
    val slot4: Any?
    val slot5: Any?
    val flag: Boolean
    /**
     * Before use, bit 0 is set and the result goes through updateChangedFlags, so a stored 6 is
     * passed as updateChangedFlags(7). In Compose's changed mask, bit 0 makes the call run instead
     * of skipping.
     */
    val changedFlags: Int
    /**
     * Handed to the composable unchanged, so parameters whose default bits are set take their
     * default values there.
     */
    val defaultFlags: Int

    /**
     * Icon button call. Kind 9 has no branch of its own and is served by else, with modifier in
     * slot1 and onClick in slot2.
     */
    constructor(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        colors: IconButtonColors,
        interactionSource: MutableInteractionSource?,
        content: @Composable () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        kind = 9
        slot2 = onClick
        slot1 = modifier
        flag = enabled
        slot3 = colors
        slot4 = interactionSource
        slot5 = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Dropdown menu call. kind must be 3 when scope is a material ExposedDropdownMenuBoxScope and
     * 8 when it is the material3 one, because invoke casts slot1 to that type and any other kind
     * casts the slots to unrelated types.
     */
    constructor(
        scope: Any,
        expanded: Boolean,
        onDismissRequest: () -> Unit,
        modifier: Modifier,
        scrollState: ScrollState,
        content: @Composable ColumnScope.() -> Unit,
        changedFlags: Int,
        defaultFlags: Int,
        kind: Int
    ) {
        this.kind = kind
        slot1 = scope
        flag = expanded
        slot2 = onDismissRequest
        slot3 = modifier
        slot4 = scrollState
        slot5 = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Documents action button call stored as kind 4; eventType goes to slot4 and description to
     * slot3, the reverse of parameter order.
     */
    constructor(
        title: String,
        enabled: Boolean,
        eventType: CarEventType,
        description: String,
        onClick: () -> Unit,
        modifier: Modifier,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        kind = 4
        slot1 = title
        flag = enabled
        slot4 = eventType
        slot3 = description
        slot2 = onClick
        slot5 = modifier
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Context menu item stored as kind 6; leadingIcon may be null, and invoke keeps the null
     * through a nullable cast.
     */
    constructor(
        label: String,
        enabled: Boolean,
        colors: ContextMenuColors,
        modifier: Modifier,
        leadingIcon: (@Composable (Color) -> Unit)?,
        onClick: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        kind = 6
        slot1 = label
        flag = enabled
        slot3 = colors
        slot4 = modifier
        slot5 = leadingIcon
        slot2 = onClick
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Context menu area stored as kind 5; flag carries enabled, the fifth parameter.
     */
    constructor(
        state: ContextMenuState,
        onDismiss: () -> Unit,
        contextMenuBuilderBlock: ContextMenuScope.() -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        content: @Composable () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        kind = 5
        slot1 = state
        slot2 = onDismiss
        slot3 = contextMenuBuilderBlock
        slot4 = modifier
        flag = enabled
        slot5 = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Tri-state checkbox call, and onClick may be null. With kind 2, fourth must be a nullable
     * MutableInteractionSource and fifth a material CheckboxColors. With kind 7, fourth is a
     * material3 CheckboxColors and fifth the interaction source, matching each library's parameter
     * order.
     */
    constructor(
        state: ToggleableState,
        onClick: (() -> Unit)?,
        modifier: Modifier,
        enabled: Boolean,
        fourth: Any?,
        fifth: Any?,
        changedFlags: Int,
        defaultFlags: Int,
        kind: Int
    ) {
        this.kind = kind
        slot1 = state
        slot2 = onClick
        slot3 = modifier
        flag = enabled
        slot4 = fourth
        slot5 = fifth
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * AnimatedVisibility call stored as kind 1; label sits in slot1 and the enter transition in
     * slot2.
     */
    constructor(
        visible: Boolean,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        label: String,
        content: @Composable AnimatedVisibilityScope.() -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        kind = 1
        flag = visible
        slot3 = modifier
        slot2 = enter
        slot4 = exit
        slot1 = label
        slot5 = content
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Help center sheet stored as kind 0; visible becomes flag and the three callbacks take slots
     * 2, 4 and 5.
     */
    constructor(
        visible: Boolean,
        supportPhoneLabel: String,
        supportWhatsappLabel: String,
        onDismiss: () -> Unit,
        onOpenPhone: () -> Unit,
        onOpenWhatsapp: () -> Unit,
        changedFlags: Int,
        defaultFlags: Int
    ) {
        kind = 0
        flag = visible
        slot1 = supportPhoneLabel
        slot3 = supportWhatsappLabel
        slot2 = onDismiss
        slot4 = onOpenPhone
        slot5 = onOpenWhatsapp
        this.changedFlags = changedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Uses the stored changedFlags and defaultFlags rather than changed, so every replay passes
     * the masks captured at construction.
     */
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // These casts mirror the kind 0 constructor: slot1 and slot3 hold the two labels,
                // and slots 2, 4 and 5 hold the callbacks.
                val supportPhoneLabel = slot1 as String
                val supportWhatsappLabel = slot3 as String
                val onDismiss = slot2 as () -> Unit
                val onOpenPhone = slot4 as () -> Unit
                val onOpenWhatsapp = slot5 as () -> Unit
                HelpCenterSheetHost(
                    flag,
                    supportPhoneLabel,
                    supportWhatsappLabel,
                    onDismiss,
                    onOpenPhone,
                    onOpenWhatsapp,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            1 -> {
                val modifier = slot3 as Modifier
                val enter = slot2 as EnterTransition
                val exit = slot4 as ExitTransition
                val label = slot1 as String
                val content = slot5 as @Composable AnimatedVisibilityScope.() -> Unit
                AnimatedVisibility(
                    flag,
                    modifier,
                    enter,
                    exit,
                    label,
                    content,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            2 -> {
                val state = slot1 as ToggleableState
                // onClick may be null here, which the nullable cast allows; slot4 and slot5 follow
                // the material checkbox order, interaction source before colors.
                val onClick = slot2 as (() -> Unit)?
                val modifier = slot3 as Modifier
                val interactionSource = slot4 as MutableInteractionSource?
                val colors = slot5 as CheckboxColors
                TriStateCheckbox(
                    state,
                    onClick,
                    modifier,
                    flag,
                    interactionSource,
                    colors,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            3 -> {
                // Casts to the material scope, so a constructor call with kind 3 and a material3
                // scope fails here.
                val scope = slot1 as ExposedDropdownMenuBoxScope
                val onDismissRequest = slot2 as () -> Unit
                val modifier = slot3 as Modifier
                val scrollState = slot4 as ScrollState
                val content = slot5 as @Composable ColumnScope.() -> Unit
                scope.ExposedDropdownMenu(
                    flag,
                    onDismissRequest,
                    modifier,
                    scrollState,
                    content,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            4 -> {
                val title = slot1 as String
                // eventType is read from slot4 and description from slot3, matching the kind 4
                // constructor.
                val eventType = slot4 as CarEventType
                val description = slot3 as String
                val onClick = slot2 as () -> Unit
                val modifier = slot5 as Modifier
                DocumentsActionButton(
                    title,
                    flag,
                    eventType,
                    description,
                    onClick,
                    modifier,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            5 -> {
                val state = slot1 as ContextMenuState
                val onDismiss = slot2 as () -> Unit
                val contextMenuBuilderBlock = slot3 as ContextMenuScope.() -> Unit
                val modifier = slot4 as Modifier
                val content = slot5 as @Composable () -> Unit
                // Arguments go to ContextMenuArea in its own order, with flag as enabled after the
                // modifier.
                ContextMenuArea(
                    state,
                    onDismiss,
                    contextMenuBuilderBlock,
                    modifier,
                    flag,
                    content,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            6 -> {
                val label = slot1 as String
                val colors = slot3 as ContextMenuColors
                val modifier = slot4 as Modifier
                // leadingIcon stays nullable through this cast, so an item without an icon passes
                // null on.
                val leadingIcon = slot5 as (@Composable (Color) -> Unit)?
                val onClick = slot2 as () -> Unit
                ContextMenuItem(
                    label,
                    flag,
                    colors,
                    modifier,
                    leadingIcon,
                    onClick,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            7 -> {
                val state = slot1 as ToggleableState
                val onClick = slot2 as (() -> Unit)?
                val modifier = slot3 as Modifier
                // Follows the material3 order, with colors in slot4 before the interaction source
                // in slot5, the reverse of kind 2.
                val colors = slot4 as androidx.compose.material3.CheckboxColors
                val interactionSource = slot5 as MutableInteractionSource?
                androidx.compose.material3.TriStateCheckbox(
                    state,
                    onClick,
                    modifier,
                    flag,
                    colors,
                    interactionSource,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            8 -> {
                // Same layout as kind 3 but cast to the material3 scope, whose ExposedDropdownMenu
                // is called.
                val scope = slot1 as androidx.compose.material3.ExposedDropdownMenuBoxScope
                val onDismissRequest = slot2 as () -> Unit
                val modifier = slot3 as Modifier
                val scrollState = slot4 as ScrollState
                val content = slot5 as @Composable ColumnScope.() -> Unit
                scope.ExposedDropdownMenu(
                    flag,
                    onDismissRequest,
                    modifier,
                    scrollState,
                    content,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }

            else -> {
                // Reached by kind 9 and by any kind outside 0 to 8; slot1 holds the modifier and
                // slot2 holds onClick, as the icon button constructor stored them.
                val onClick = slot2 as () -> Unit
                val modifier = slot1 as Modifier
                val colors = slot3 as IconButtonColors
                val interactionSource = slot4 as MutableInteractionSource?
                val content = slot5 as @Composable () -> Unit
                IconButton(
                    onClick,
                    modifier,
                    flag,
                    colors,
                    interactionSource,
                    content,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                    defaultFlags
                )
            }
        }
    }
}
