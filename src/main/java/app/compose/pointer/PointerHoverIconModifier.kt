package app.compose.pointer

import androidx.compose.ui.platform.CompositionLocalsKt
import app.compose.modifier.ModifierNode
import app.compose.node.CompositionLocalConsumerNode
import app.compose.node.PointerInputNode
import app.compose.node.TraversableNode
import app.compose.node.currentValueOf
import app.compose.node.traverseAncestors
import app.compose.node.traverseDescendants
import app.compose.platform.PointerIconApi
import app.compose.platform.ViewHoverIconService

/**
 * Node that shows [hoverIcon] while the pointer is over it. An ancestor node that is hovered
 * as well provides the icon instead, and when the pointer leaves, the icon falls back to the
 * nearest hovered ancestor or to the default icon.
 */
class PointerHoverIconModifier :
    ModifierNode(),
    TraversableNode,
    PointerInputNode,
    CompositionLocalConsumerNode {
    /**
     * Set to true by an enter event (type 4) and cleared by an exit (type 5), a cancel or a
     * detach. Ancestors and descendants read it to know whether this node is hovered.
     */
    var hoverIcon: HoverIcon? = null
    var iconPending: Boolean = false

    override fun onCancelPointerInput() {
        resetPointerIcon()
    }

    override fun traverseKey(): Any = "androidx.compose.ui.input.pointer.PointerHoverIcon"

    override fun onDetach() {
        // we may have a left over icon to reset
        resetPointerIcon()
        super.onDetach()
    }

    /**
     * Applies the icon of a hovered ancestor, or this node's own icon if no ancestor is hovered.
     * The walk never stops early, so the last hovered ancestor it visits wins.
     */
    fun applyAncestorIcon() {
        var found: PointerHoverIconModifier? = null
        traverseAncestors(
            this,
        ) { node: PointerHoverIconModifier ->
            if (node.iconPending) {
                found = node
            }
            true
        }
        val ancestor = found
        val iconToShow = if (ancestor != null) ancestor.hoverIcon else hoverIcon
        (currentValueOf(this, CompositionLocalsKt.s) as HoverIconService?)?.let {
            PointerIconApi.setIcon(
                (
                        it as ViewHoverIconService
                        ).view,
                iconToShow,
            )
        }
    }

    /**
     * Called on enter. If any descendant is already hovered, this node must not override that
     * descendant's icon.
     */
    fun requestIconUpdate() {
        var restoredNodeToHover = true
        traverseDescendants(this) { node: PointerHoverIconModifier ->
            if (node.iconPending) {
                // a hovered descendant keeps its own icon
                restoredNodeToHover = false
                // Returning false ends the walk at the first hovered descendant.
                false
            } else {
                true
            }
        }
        if (restoredNodeToHover) {
            applyAncestorIcon()
        }
    }

    fun resetPointerIcon() {
        // reset icon only if there might have been one set
        if (iconPending) {
            // Cleared before the ancestor walk, so this node can never pick itself as the
            // fallback.
            iconPending = false
            // update the icon to the hovered ancestor's icon (if there is none then the default icon)
            if (isAttached) {
                var found: PointerHoverIconModifier? = null
                // Unlike applyAncestorIcon, this walk stops at the first hovered ancestor it
                // visits.
                traverseAncestors(this) { node: PointerHoverIconModifier ->
                    if (node.iconPending) {
                        found = node
                        false
                    } else {
                        true
                    }
                }
                val ancestor = found
                if (ancestor != null) {
                    ancestor.applyAncestorIcon()
                } else {
                    (currentValueOf(this, CompositionLocalsKt.s) as HoverIconService?)
                        ?.let {
                            PointerIconApi.setIcon(
                                (it as ViewHoverIconService).view,
                                defaultHoverIcon,
                            )
                        }
                }
            }
        }
    }

    override fun onPointerEvent(
        pointerEvent: PointerInputEvent,
        pass: EventPass,
        bounds: Long,
    ) {
        // Only the Main pass reacts, so each enter or exit is handled once and not once per pass.
        if (pass == EventPass.Main) {
            // type 4 starts showing the icon, type 5 ends it
            when (pointerEvent.type) {
                4 -> {
                    iconPending = true
                    requestIconUpdate()
                }

                5 -> {
                    resetPointerIcon()
                }
            }
        }
    }
}
