/*
 * Helpers that draw the highlight for a mapped selection range and report the focused cursor's
 * rectangle to its holder.
 */
package app.ui.effects

import app.ui.effects.a3_2
import app.ui.effects.h3_2
import app.support.w5_2

object SelectionUtils {
    @JvmStatic
    fun drawSelectionHighlight(dsl: o3.y, r: Long, selection: v4.x_2, layout: p4.p0_2, pt: ai.f0_2) {
        val s = selection.K(p4.u0_2.f(r))
        val e = selection.K(p4.u0_2.e(r))
        // Nothing is drawn when both ends map to the same offset.
        if (s != e) {
            dsl.i(layout.m(s, e), pt)
        }
    }

    @JvmStatic
    fun updateCursorRect(
        state: v4.i0_2,
        original: a3_2,
        layout: p4.p0_2,
        coords: e4.z_2,
        holder: v4.o0_2,
        hasFocus: Boolean,
        mapping: v4.x_2
    ) {
        if (hasFocus) {
            val end = mapping.K(p4.u0_2.e(state.b))
            // Past the end of the text the previous character is used, and an empty text gets a 1px wide box
            val cl = if (end < layout.a.a.a.length) {
                layout.b(end)
            } else if (end != 0) {
                layout.b(end - 1)
            } else {
                val b = h3_2.b(original.b, original.g, original.h)
                n3.g_2(0f, 0f, 1f, (b and 0xFFFFFFFFL).toInt().toFloat())
            }
            // The cursor's top-left is passed through coords.X and combined with the cursor box
            // size into cbw.
            val ww = coords.X(ma.h0_2.a(cl.a, cl.b))
            val cbw = ma.i0_2.a(
                ma.h0_2.a(n3.e_2.e(ww), n3.e_2.f(ww)),
                w5_2.a(cl.h(), cl.e())
            )
            // The rectangle is delivered only while holder is still the value held in holder.a.b.
            if (holder.a.b.get() == holder) {
                holder.b.e(cbw)
            }
        }
    }
}
