package app.core2

import layout.LayoutCoordinates
import layout.LayoutNode
import layout.NodeWrapper

/**
 * از گره تا بیرونی‌ترین ریشه بالا می‌رود؛ اگر ریشهٔ والد placeholder باشد فقط یک سطح بالا می‌رود.
 */
fun findRootNode(node: LayoutNode): LayoutNode {
    // The loop stops at the first wrapper whose predecessor has no parent; a placeholder parent is
    // skipped past by one step only.
    var wrapper: NodeWrapper = node.outerChain.tail
    while (wrapper.prev()?.parent != null) {
        wrapper = if (wrapper.prev()!!.parent!!.isPlaceholder) {
            wrapper.prev()!!
        } else {
            wrapper.prev()!!.parent!!
        }
    }
    return (wrapper.owner.coordinates as LayoutCoordinates).getLayoutNode()!!
}
