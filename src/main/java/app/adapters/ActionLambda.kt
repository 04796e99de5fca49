/*
 * Dispatches one of several text-field callbacks on a single controller, chosen by kind when the
 * lambda is built. Each branch casts the one argument to what that kind expects. One branch adds
 * the current layout result to a list. Two branches replace text and refuse when the field is not
 * editable. The rest react to drag and hover by emitting interactions, placing the cursor or
 * invalidating the node.
 */
package app.adapters

import app.core2.BufferEdits
import app.support.TextRanges
import geometry.PackedOffset
import handles.HandleKind
import interaction.HoverEnter
import interaction.InteractionSourceImpl
import invalidation.NodeInvalidation
import kotlin.jvm.internal.Lambda
import layout.Coordinates
import text.StyledText
import textstate.EditableTextState
import undo.UndoBehavior

/**
 * Holds the controller and a fixed kind for the lambda's life. Because the arity is 1, every kind
 * receives exactly one argument, even the kinds that ignore it.
 */
class ActionLambda(
    @JvmField val controller: TextFieldController,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kinds 0, 1 and 2 return a Boolean. Kinds 3 to 6 and every other value return Unit. A wrong
     * argument type for the kind fails with ClassCastException.
     */
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                val list = p0 as MutableList<Any?>
                val result = controller.layoutState.layoutResult()
                // Returns false without touching the list when no layout is available yet.
                // Otherwise it returns whatever add reports.
                if (result != null) list.add(result) else false
            }
            1 -> {
                val text = p0 as StyledText
                if (!controller.isEditable()) {
                    false
                } else {
                    val textState = controller.textState
                    val state = textState.editableState
                    val filter = textState.inputFilter
                    val undo = UndoBehavior.MergeIfPossible
                    // The change list is cleared before editing, so it holds only the replace and
                    // commit made in this branch.
                    state.buffer.changes.clear()
                    val buffer = state.buffer
                    // the whole text is replaced by the new one
                    buffer.replace(0, buffer.text.length, "")
                    BufferEdits.commitText(buffer, text.toString(), 1)
                    // The edit is committed through the field's input filter, and the undo step
                    // may merge with the previous one.
                    EditableTextState.commitEdit(state, filter, true, undo)
                    true
                }
            }
            2 -> {
                val text = p0 as StyledText
                if (!controller.isEditable()) {
                    false
                } else {
                    // Unlike kind 1, only the current selection is replaced, and the rest of the
                    // text stays.
                    TransformedTextState.replaceSelection(controller.textState, text, null, 4)
                    true
                }
            }
            3 -> {
                // Only marks the node for redraw and changes no state.
                NodeInvalidation.invalidate(controller)
                Unit
            }
            4 -> {
                val enter = HoverEnter()
                (controller.interactionSource as InteractionSourceImpl).tryEmit(enter)
                // The emitted hover-enter is stored on the controller, so a later drag exit can be
                // matched to it.
                controller.dragEnterInteraction = enter
                NodeInvalidation.invalidate(controller)
                Unit
            }
            5 -> {
                // The position arrives in window coordinates and is converted to local ones only
                // when the layout is attached. Otherwise the raw window value is used as is.
                var position = (p0 as PackedOffset).packedValue
                val coordinates = controller.layoutState.coordinates.value as Coordinates?
                if (coordinates != null && coordinates.isAttached()) {
                    position = coordinates.windowToLocal(position)
                }
                val offset = controller.layoutState.offsetForPosition(position, true)
                // A range of (offset, offset) is empty, so the selection collapses to a cursor at
                // the dropped position.
                controller.textState.select(TextRanges.of(offset, offset))
                // The cursor handle is updated with the converted position, not with the text
                // offset.
                controller.selectionState.updateHandle(HandleKind.Cursor, position)
                Unit
            }
            6 -> {
                // Ends the drag and also clears the handle. The else branch below only ends the
                // drag.
                TextFieldController.emitDragExit(controller)
                controller.selectionState.clearHandle()
                NodeInvalidation.invalidate(controller)
                Unit
            }
            else -> {
                TextFieldController.emitDragExit(controller)
                Unit
            }
        }
    }
}
