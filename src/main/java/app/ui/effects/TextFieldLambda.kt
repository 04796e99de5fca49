/*
 * Composable callback that re-invokes one of three text-field composables with the arguments
 * captured at construction and the Composer it receives. Each constructor fixes kind (0, 1 or 2)
 * and stores its arguments in the same untyped fields, whose meaning shifts with the constructor.
 * invoke switches on kind, casts every field back to the type that constructor took, and calls
 * BasicTextField, TextFieldDefaults.OutlinedTextFieldDecorationBox or CommonDecorationBox. The
 * second argument of invoke is ignored.
 */
package app.ui.effects

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.material.CommonDecorationBox
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import app.adapters.TextFieldColorsHolder
import graphics.ShapeProvider
import interaction.Interaction
import interaction.InteractionSource
import kotlin.jvm.internal.Lambda
import runtime.ChangedFlags
import runtime.Composer
import scrolling.ComposeModifier
import spacing.ColorSchemeHolder
import text.TextStyle
import textinput.InputTransformation
import textinput.TextFieldScroll
import textinput.TextInputState
import transform.Parser
import app.ui.widgets.TypographyHolder
import ui.Modifier

class TextFieldLambda : Lambda<Any?>, (Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 0 for the BasicTextField form, 1 for the outlined decoration
     * box, and 2 for CommonDecorationBox.
     */
    @JvmField val kind: Int
    /**
     * Holds the TextInputState for kind 0, the TextFieldDefaults instance the kind 1 call runs on,
     * and for kind 2 a TypographyHolder passed as the first argument to CommonDecorationBox.
     */
    @JvmField val receiver: Any?
    @JvmField val value: Any?
    @JvmField val content: Function2<*, *, *>?
    @JvmField val enabled: Boolean
    /**
     * enabled, readOnly and singleLine are the three Boolean settings, and each kind passes them
     * at different argument positions.
     */
    @JvmField val readOnly: Boolean
    @JvmField val source: Any?
    @JvmField val textStyle: Any?
    @JvmField val singleLine: Boolean
    /**
     * Field names match the stored values only loosely: interactionSource holds KeyboardOptions
     * for kind 0 and a composable Function2 for kinds 1 and 2, and similar swaps apply to the
     * other Any? fields. Before changing a call, check that kind's constructor for the real type.
     */
    @JvmField val interactionSource: Any?
    @JvmField val keyboardOptions: Any?
    @JvmField val leadingIcon: Any?
    @JvmField val trailingIcon: Any?
    @JvmField val colors: Any?
    @JvmField val decorator: Any?
    @JvmField val modifier: Any?
    @JvmField val changedFlags: Int
    /**
     * Passed through ChangedFlags.update as is, unlike changedFlags, which gets its lowest bit set
     * first.
     */
    @JvmField val extraChangedFlags: Int
    /**
     * Handed to the target composable unchanged, without going through ChangedFlags.update.
     */
    @JvmField val defaultFlags: Int

    /**
     * Kind 0 constructor. Its parameter order matches the BasicTextField argument order in invoke,
     * apart from the two nulls that invoke inserts.
     */
    constructor(
        receiver: TextInputState?,
        value: Modifier?,
        enabled: Boolean,
        readOnly: Boolean,
        source: InputTransformation?,
        textStyle: TextStyle?,
        interactionSource: KeyboardOptions?,
        keyboardOptions: TextFieldScroll?,
        content: Function2<*, *, *>?,
        leadingIcon: InteractionSource?,
        trailingIcon: ShapeProvider?,
        colors: TextFieldColorsHolder?,
        decorator: TextFieldDecorator?,
        modifier: ComposeModifier?,
        singleLine: Boolean,
        changedFlags: Int,
        extraChangedFlags: Int,
        defaultFlags: Int,
    ) : super(2) {
        this.kind = 0
        this.receiver = receiver
        this.value = value
        this.enabled = enabled
        this.readOnly = readOnly
        this.source = source
        this.textStyle = textStyle
        this.interactionSource = interactionSource
        this.keyboardOptions = keyboardOptions
        this.content = content
        this.leadingIcon = leadingIcon
        this.trailingIcon = trailingIcon
        this.colors = colors
        this.decorator = decorator
        this.modifier = modifier
        this.singleLine = singleLine
        this.changedFlags = changedFlags
        this.extraChangedFlags = extraChangedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Kind 1 constructor. receiver must be a TextFieldDefaults instance because invoke calls the
     * decoration box on it, and the remaining parameter order matches that call.
     */
    constructor(
        receiver: TextFieldDefaults?,
        value: String?,
        content: Function2<*, *, *>?,
        enabled: Boolean,
        readOnly: Boolean,
        source: Parser?,
        textStyle: Interaction?,
        singleLine: Boolean,
        interactionSource: Function2<*, *, *>?,
        keyboardOptions: Function2<*, *, *>?,
        leadingIcon: Function2<*, *, *>?,
        trailingIcon: Function2<*, *, *>?,
        colors: TextFieldColors?,
        decorator: ColorSchemeHolder?,
        modifier: Function2<*, *, *>?,
        changedFlags: Int,
        extraChangedFlags: Int,
        defaultFlags: Int,
    ) : super(2) {
        this.kind = 1
        this.receiver = receiver
        this.value = value
        this.content = content
        this.enabled = enabled
        this.readOnly = readOnly
        this.source = source
        this.textStyle = textStyle
        this.singleLine = singleLine
        this.interactionSource = interactionSource
        this.keyboardOptions = keyboardOptions
        this.leadingIcon = leadingIcon
        this.trailingIcon = trailingIcon
        this.colors = colors
        this.decorator = decorator
        this.modifier = modifier
        this.changedFlags = changedFlags
        this.extraChangedFlags = extraChangedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * Kind 2 constructor. Its order, with the three Booleans after leadingIcon, matches the
     * CommonDecorationBox call, and receiver goes in as the first argument.
     */
    constructor(
        receiver: TypographyHolder?,
        value: String?,
        content: Function2<*, *, *>?,
        source: Parser?,
        textStyle: Function2<*, *, *>?,
        interactionSource: Function2<*, *, *>?,
        keyboardOptions: Function2<*, *, *>?,
        leadingIcon: Function2<*, *, *>?,
        enabled: Boolean,
        readOnly: Boolean,
        singleLine: Boolean,
        trailingIcon: Interaction?,
        colors: ColorSchemeHolder?,
        decorator: TextFieldColors?,
        modifier: Function2<*, *, *>?,
        changedFlags: Int,
        extraChangedFlags: Int,
        defaultFlags: Int,
    ) : super(2) {
        this.kind = 2
        this.receiver = receiver
        this.value = value
        this.content = content
        this.source = source
        this.textStyle = textStyle
        this.interactionSource = interactionSource
        this.keyboardOptions = keyboardOptions
        this.leadingIcon = leadingIcon
        this.enabled = enabled
        this.readOnly = readOnly
        this.singleLine = singleLine
        this.trailingIcon = trailingIcon
        this.colors = colors
        this.decorator = decorator
        this.modifier = modifier
        this.changedFlags = changedFlags
        this.extraChangedFlags = extraChangedFlags
        this.defaultFlags = defaultFlags
    }

    /**
     * The casts mirror the parameter types of the constructor that set kind, so changing a
     * constructor parameter type requires changing the matching cast here.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 must be a Composer; p2 is never read.
        val composer = p1 as Composer
        when (kind) {
            0 -> {
                // Booleans go to 0 or 1 and back through != 0, which gives the same values.
                val i = if (enabled) 1 else 0
                val i2 = if (readOnly) 1 else 0
                val i3 = if (singleLine) 1 else 0
                // invoke supplies the two null arguments itself; no field backs them.
                BasicTextField(
                    receiver as TextInputState?,
                    value as Modifier?,
                    i != 0,
                    i2 != 0,
                    source as InputTransformation?,
                    textStyle as TextStyle?,
                    interactionSource as KeyboardOptions?,
                    null,
                    keyboardOptions as TextFieldScroll?,
                    content as Function2<Composer?, Int, Unit>?,
                    leadingIcon as InteractionSource?,
                    trailingIcon as ShapeProvider?,
                    colors as TextFieldColorsHolder?,
                    null,
                    decorator as TextFieldDecorator?,
                    modifier as ComposeModifier?,
                    i3 != 0,
                    composer,
                    ChangedFlags.update(changedFlags or 1),
                    ChangedFlags.update(extraChangedFlags),
                    defaultFlags,
                )
            }
            // changedFlags or 1 sets bit 0 and keeps the other bits: 6 becomes 7, and 7 stays 7.
            // Every kind does this before calling ChangedFlags.update.
            1 -> {
                val i = if (enabled) 1 else 0
                val i2 = if (readOnly) 1 else 0
                val i3 = if (singleLine) 1 else 0
                (receiver as TextFieldDefaults).OutlinedTextFieldDecorationBox(
                    value as String?,
                    content as Function2<Composer?, Int, Unit>?,
                    i != 0,
                    i2 != 0,
                    source as Parser?,
                    textStyle as Interaction?,
                    i3 != 0,
                    interactionSource as Function2<Composer?, Int, Unit>?,
                    keyboardOptions as Function2<Composer?, Int, Unit>?,
                    leadingIcon as Function2<Composer?, Int, Unit>?,
                    trailingIcon as Function2<Composer?, Int, Unit>?,
                    colors as TextFieldColors?,
                    decorator as ColorSchemeHolder?,
                    modifier as Function2<Composer?, Int, Unit>?,
                    composer,
                    ChangedFlags.update(changedFlags or 1),
                    ChangedFlags.update(extraChangedFlags),
                    defaultFlags,
                )
            }
            else -> {
                // The else branch covers kind 2, the only other value the constructors set.
                val i = if (enabled) 1 else 0
                val i2 = if (readOnly) 1 else 0
                val i3 = if (singleLine) 1 else 0
                // Here the receiver is passed as an argument, not used as the call target as in
                // kind 1.
                CommonDecorationBox(
                    receiver as TypographyHolder?,
                    value as String?,
                    content as Function2<Composer?, Int, Unit>?,
                    source as Parser?,
                    textStyle as Function2<Composer?, Int, Unit>?,
                    interactionSource as Function2<Composer?, Int, Unit>?,
                    keyboardOptions as Function2<Composer?, Int, Unit>?,
                    leadingIcon as Function2<Composer?, Int, Unit>?,
                    i != 0,
                    i2 != 0,
                    i3 != 0,
                    trailingIcon as Interaction?,
                    colors as ColorSchemeHolder?,
                    decorator as TextFieldColors?,
                    modifier as Function2<Composer?, Int, Unit>?,
                    composer,
                    ChangedFlags.update(changedFlags or 1),
                    ChangedFlags.update(extraChangedFlags),
                    defaultFlags,
                )
            }
        }
        // Returns Unit whichever kind ran.
        return Unit
    }
}
