/*
 * Packs twenty one-argument callbacks for screen semantics, key handling and text selection into
 * one class, where kind picks the branch that casts the untyped argument and acts on it. The
 * companion holds one shared instance per kind, so callers use Instance0 to Instance19 rather than
 * new objects. Kinds 13 to 18 read a FieldSelectionContext and take the low 32 bits of its packed
 * selection as the caret offset. They return a Selection2 whose two values are distances from that
 * caret, or null when no target offset exists.
 */
package app.ui.effects

import android.view.KeyEvent
import app.compose.gestures.SelectionLayout
import app.compose.input.FieldValue
import app.compose.input.Selection2
import app.compose.key.KeyEventHolder
import app.compose.layout.PlacementScope
import app.compose.semantics.ActionSet
import app.compose.semantics.ScreenKeys
import app.compose.semantics.ScreenState
import app.compose.semantics.TranslationKeys
import app.compose.text.TextLayout
import app.support.TextRangeFactory
import app.ui.sheets.FieldSelectionContext
import kotlin.jvm.internal.Lambda

/**
 * The arity handed to Lambda is kept apart from kind, and every companion instance passes 1.
 */
class SelectionLambda(arity: Int, val kind: Int) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 marks the receiver with TranslationKeys.Marker and sets its primary and
                // secondary actions from ScreenValues.
                val receiver = p as ScreenState
                (receiver as ActionSet).set(TranslationKeys.Marker, Unit)
                ScreenKeys.setPrimaryAction(receiver, ScreenValues.PrimaryAction)
                ScreenKeys.setSecondaryAction(receiver, ScreenValues.SecondaryAction)
                return Unit
            }
            1 -> {
                val event: KeyEvent = (p as KeyEventHolder).nativeEvent
                // The native key event is mapped to an EditCommand, and only COPY or CUT yields
                // true, so any other key yields false.
                val command = CalendarMath.keyMapping.map(event)
                return command == EditCommand.COPY || command == EditCommand.CUT
            }
            2 -> {
                // Kinds 2 to 5 and 7 to 12 only cast the argument and return Unit; null passes,
                // but a non-null value of another type throws ClassCastException.
                p as TextLayout?
                return Unit
            }
            3 -> {
                p as TextLayout?
                return Unit
            }
            4 -> {
                p as TextLayout?
                return Unit
            }
            5 -> {
                p as TextLayout?
                return Unit
            }
            // Any Number is narrowed to Long, so 3.9 becomes 3.
            6 -> return ((p as Number)).toLong()
            7 -> {
                p as TextLayout?
                return Unit
            }
            8 -> {
                p as TextLayout?
                return Unit
            }
            9 -> {
                p as TextLayout?
                return Unit
            }
            10 -> {
                p as PlacementScope?
                return Unit
            }
            11 -> {
                p as PlacementScope?
                return Unit
            }
            12 -> {
                p as FieldValue?
                return Unit
            }
            13 -> {
                val context = p as FieldSelectionContext
                // For a packed selection of (2 shl 32) or 7, the low half gives 7; if
                // previousCharOffset then returns 6, the result is Selection2(1, 0).
                val selectionStart = (context.selection and 0xFFFFFFFFL).toInt()
                val lineStart = CalendarMath.previousCharOffset(
                    selectionStart,
                    context.text.text
                )
                return Selection2(selectionStart - lineStart, 0)
            }
            14 -> {
                val context = p as FieldSelectionContext
                val nextWordEnd = CalendarMath.nextCharOffset(
                    (context.selection and 0xFFFFFFFFL).toInt(),
                    context.text.text
                )
                // A result of -1 from nextCharOffset means there is no later offset, so null is
                // returned; otherwise a caret of 7 and an offset of 9 give Selection2(0, 2).
                if (nextWordEnd == -1) {
                    return null
                }
                return Selection2(
                    0,
                    nextWordEnd - (context.selection and 0xFFFFFFFFL).toInt()
                )
            }
            15 -> {
                val context = p as FieldSelectionContext
                val extendToLineStart = context.previousWordOffset()
                // Kinds 15 and 16 return null when the context reports no word offset; otherwise
                // they measure back or forward from the caret in the same way.
                if (extendToLineStart == null) {
                    return null
                }
                val start = extendToLineStart.toInt()
                return Selection2(
                    ((context.selection and 0xFFFFFFFFL).toInt()) - start,
                    0
                )
            }
            16 -> {
                val context = p as FieldSelectionContext
                val extendToLineStart = context.nextWordOffset()
                if (extendToLineStart == null) {
                    return null
                }
                val end = extendToLineStart.toInt()
                return Selection2(
                    0,
                    end - ((context.selection and 0xFFFFFFFFL).toInt()),
                )
            }
            17 -> {
                val context = p as FieldSelectionContext
                val next = context.formats
                val layout = context.layout
                // The caret is mapped into transformed text through formats, its line is looked up
                // in the layout, and that line's start is mapped back to original text; with no
                // layout there is no line, so null is returned.
                val end = if (layout == null) {
                    null
                } else {
                    next.toOriginal(
                        layout.lineStart(
                            layout.lineForOffset(
                                next.toTransformed(
                                    TextRangeFactory.caretOf(context.selection)
                                )
                            )
                        )
                    )
                }
                if (end == null) {
                    return null
                }
                return Selection2(
                    ((context.selection and 0xFFFFFFFFL).toInt()) - end.toInt(),
                    0
                )
            }
            18 -> {
                val context = p as FieldSelectionContext
                // A null line end from the context likewise yields null.
                val end = context.lineEndOffset()
                if (end == null) {
                    return null
                }
                return Selection2(
                    0,
                    end.toInt() - ((context.selection and 0xFFFFFFFFL).toInt()),
                )
            }
            else -> {
                // The fallback expects a list whose element 1 is a Boolean, picking Vertical when
                // true and Horizontal when false, and whose element 0 is a Float passed on as the
                // height.
                val o = p as List<*>
                val next = o[1]
                val layout = if (next as Boolean) SelectionLayout.Vertical else SelectionLayout.Horizontal
                val height = o[0] as Float
                return SelectionData(layout, height)
            }
        }
    }

    /**
     * Each instance is created once, when the companion is initialised, and is shared by every
     * caller.
     */
    companion object {
        @JvmField val Instance0 = SelectionLambda(1, 0)
        @JvmField val Instance1 = SelectionLambda(1, 1)
        @JvmField val Instance2 = SelectionLambda(1, 2)
        @JvmField val Instance3 = SelectionLambda(1, 3)
        @JvmField val Instance4 = SelectionLambda(1, 4)
        @JvmField val Instance5 = SelectionLambda(1, 5)
        @JvmField val Instance6 = SelectionLambda(1, 6)
        @JvmField val Instance7 = SelectionLambda(1, 7)
        @JvmField val Instance8 = SelectionLambda(1, 8)
        @JvmField val Instance9 = SelectionLambda(1, 9)
        @JvmField val Instance10 = SelectionLambda(1, 10)
        @JvmField val Instance11 = SelectionLambda(1, 11)
        @JvmField val Instance12 = SelectionLambda(1, 12)
        @JvmField val Instance13 = SelectionLambda(1, 13)
        @JvmField val Instance14 = SelectionLambda(1, 14)
        @JvmField val Instance15 = SelectionLambda(1, 15)
        @JvmField val Instance16 = SelectionLambda(1, 16)
        @JvmField val Instance17 = SelectionLambda(1, 17)
        @JvmField val Instance18 = SelectionLambda(1, 18)
        @JvmField val Instance19 = SelectionLambda(1, 19)
    }
}
