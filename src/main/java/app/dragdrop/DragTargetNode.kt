/*
 * Routes drag and drop events through nested drop targets: each node passes events either to the
 * child target under the pointer or to its own target. onMoved keeps currentChild current by
 * testing the remembered child first and otherwise searching descendants with the kind 0 visitor,
 * sending enter and exit calls as the pointer crosses between child and own target. onEntered and
 * onChanged go to the own target when set, else to the child, while onDrop goes to the child when
 * set, else to the own target. onDetach drops both references.
 */
package app.dragdrop

import geometry.Offsets
import kotlin.jvm.internal.Ref
import lambdas.NodeLambda
import modifier.ModifierNode
import nodes.AttachableNode
import nodes.NodeUtils
import nodes.TraversableNode
import nodes.TraversalAction
import util.HitTesting

class DragTargetNode(onTransferStart: (Any?) -> Any?) :
    ModifierNode(), TraversableNode, AttachableNode, DragTarget
{
    // Child target that the pointer is currently over
    @JvmField
    var currentChild: DragTargetNode? = null

    // Target handled by this node itself
    @JvmField
    var ownTarget: DragTarget? = null

    @JvmField
    val onTransferStart: (Any?) -> Any? = onTransferStart

    override fun onExited(event: DropEvent) {
        val own = ownTarget
        if (own != null) {
            own.onExited(event)
        }
        val current = currentChild
        if (current != null) {
            current.onExited(event)
        }
        currentChild = null
    }

    // The remembered child is kept while the pointer stays inside it, which avoids searching all
    // descendants on every move.
    override fun onMoved(event: DropEvent) {
        val current = currentChild
        val hit: DragTargetNode? =
            if (current != null &&
                HitTesting.isInside(current, Offsets.of(event.dragEvent.x, event.dragEvent.y))
            ) {
                current
            } else {
                // Look for the descendant target under the pointer
                val found: TraversableNode? =
                    if (!node.isAttached) {
                        null
                    } else {
                        val ref = Ref.ObjectRef<Any?>()
                        NodeUtils.traverseDescendants(this, DragDropLambda(ref, this, event, 0))
                        ref.element as TraversableNode?
                    }
                found as DragTargetNode?
            }
        // Moving from the own area onto a child: the child is entered and moved before the own
        // target is exited.
        if (hit != null && current == null) {
            hit.onEntered(event)
            hit.onMoved(event)
            val own = ownTarget
            if (own != null) {
                own.onExited(event)
            }
        } else if (hit == null && current != null) {
            // Leaving every child back onto the own area: the own target is entered and moved,
            // then the old child is exited.
            val own = ownTarget
            if (own != null) {
                own.onEntered(event)
                own.onMoved(event)
            }
            current.onExited(event)
        } else if (hit != current) {
            if (hit != null) {
                hit.onEntered(event)
                hit.onMoved(event)
            }
            if (current != null) {
                current.onExited(event)
            }
        } else if (hit != null) {
            hit.onMoved(event)
        } else {
            val own = ownTarget
            if (own != null) {
                own.onMoved(event)
            }
        }
        currentChild = hit
    }

    override fun onChanged(event: DropEvent) {
        val own = ownTarget
        if (own == null) {
            val current = currentChild
            if (current != null) {
                current.onChanged(event)
            }
            return
        }
        own.onChanged(event)
    }

    override fun onDrop(event: DropEvent): Boolean {
        val current = currentChild
        if (current == null) {
            val own = ownTarget
            if (own != null) {
                return own.onDrop(event)
            }
            // With neither a child nor an own target, the drop is not accepted.
            return false
        }
        return current.onDrop(event)
    }

    override fun onEnded(event: DropEvent) {
        // The visitor is applied to this node first; descendants are visited only when it asks to
        // continue.
        val visitor = NodeLambda(14, event)
        if (visitor.invoke(this) != TraversalAction.ContinueTraversal) {
            return
        }
        NodeUtils.traverseDescendants(this, visitor)
    }

    override fun traverseKey(): Any = DragTraverseKey.key

    override fun onDetach() {
        // Clearing both references means a detached node no longer forwards events to either
        // target.
        ownTarget = null
        currentChild = null
    }

    override fun onEntered(event: DropEvent) {
        val own = ownTarget
        if (own == null) {
            val current = currentChild
            if (current != null) {
                current.onEntered(event)
            }
            return
        }
        own.onEntered(event)
    }

    companion object
}
