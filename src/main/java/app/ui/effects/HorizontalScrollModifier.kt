/*
 * Layout modifier whose measure step sizes a child against the incoming constraints and reports a
 * width no larger than b5.b_2.i of those constraints. The child is placed through a c2_2 built
 * from the scope, this modifier, the placeable, that width and 0. Equality and hashing cover the
 * same four constructor values, so two instances built from equal inputs compare equal.
 */
package app.ui.effects

import e4.a1_2
import e4.f0_2
import e4.m1_2
import e4.x0_2
import e4.z0_2
import kotlin.jvm.internal.Intrinsics

class HorizontalScrollModifier(
    val scrollerPosition: w3_2,
    val cursorOffset: Int,
    val transformedText: v4.p0_2,
    val textLayoutResultProvider: bh.a_2,
) : f0_2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HorizontalScrollModifier) {
            return false
        }
        val that = other
        if (!Intrinsics.areEqual(scrollerPosition, that.scrollerPosition)) {
            return false
        }
        if (cursorOffset != that.cursorOffset) {
            return false
        }
        if (!Intrinsics.areEqual(transformedText, that.transformedText)) {
            return false
        }
        if (!Intrinsics.areEqual(textLayoutResultProvider, that.textLayoutResultProvider)) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val i = scrollerPosition.hashCode() * 31
        val c = h5.l_2.c(cursorOffset, i, 31)
        val i1 = (transformedText.hashCode() + c) * 31
        return textLayoutResultProvider.hashCode() + i1
    }

    /**
     * When measurable.G of b5.b_2.h(constraints) is below b5.b_2.i(constraints), the child is
     * measured with the constraints unchanged. Otherwise it is measured with b5.b_2.b(constraints,
     * 0, Integer.MAX_VALUE, 0, 0, 13), and the original constraints are still kept for the width
     * clamp below.
     */
    override fun measure_3p2s80s(scope: a1_2, measurable: x0_2, constraints: Long): z0_2 {
        var originalConstraints: Long
        var constrained: Long
        // lift the width limit when the content does not fit
        if (measurable.G(b5.b_2.h(constraints)) < b5.b_2.i(constraints)) {
            originalConstraints = constraints
            constrained = constraints
        } else {
            originalConstraints = constraints
            constrained = b5.b_2.b(originalConstraints, 0, Integer.MAX_VALUE, 0, 0, 13)
        }
        val placeable: m1_2 = measurable.H(constrained)
        // The reported width is clamped: a child measured 900 wide under a b5.b_2.i of 300 reports
        // 300, while its height passes through unchanged.
        val width = Math.min(placeable.a, b5.b_2.i(originalConstraints))
        val height = placeable.d
        val placement = c2_2(scope, this, placeable, width, 0)
        return scope.b0(width, height, emptyMap(), placement)
    }

    override fun toString(): String {
        return "HorizontalScrollLayoutModifier(scrollerPosition=" + scrollerPosition + ", cursorOffset=" + cursorOffset +
            ", transformedText=" + transformedText + ", textLayoutResultProvider=" + textLayoutResultProvider + ")"
    }
}
