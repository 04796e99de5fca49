/*
 * Runs one of three behaviours picked by kind: drawing a path with a brush (kind 0), advancing a
 * frame-driven animation and reporting each step's change (kind 1), or launching work when a value
 * differs from threshold (other kinds). The state and callback fields are cast per kind.
 */
package app.ui.effects

import kotlin.jvm.internal.Lambda
import app.ui2.ej
import app.ui2.fj

/** Single-argument lambda whose behaviour is selected by [kind]. */
class FloatAnimationAction(
    @JvmField val state: Any?,
    @JvmField val threshold: Float,
    @JvmField val callback: Any?,
    @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Convenience form for kind 0, storing path in state and brush in callback.
     */
    constructor(threshold: Float, path: o3.t0_2, brush: o3.r_2) : this(path, threshold, brush, 0)

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val dsl = input as g4.k0_2
                dsl.b()
                val d = threshold
                val path = state as o3.t0_2
                val brush = callback as o3.r_2
                val h = dsl.a.d
                val sc = h.r()
                val o = h.h()
                o.j()
                try {
                    val s = h.d as ja.i_2
                    s.T(d, 0f)
                    s.R(0L, 45f)
                    q3.f_2.y(dsl, path, brush)
                } finally {
                    // Runs in finally, so h5.l_2.y receives the saved sc even when drawing throws.
                    h5.l_2.y(h, sc)
                }
                Unit
            }
            1 -> {
                val fd = input as Long
                val anim = state as p1.k2
                // The first frame records its own time as the start, so its elapsed time is zero.
                if (anim.b == Long.MIN_VALUE) {
                    anim.b = fd
                }
                val c = anim.e
                val d = k1.l_2(c)
                val dr = threshold
                val e = p1.k2.f
                // With a zero scale the whole duration is used, otherwise the elapsed time is scaled
                val cc = if (dr == 0f) {
                    anim.a.c(k1.l_2(c), e, anim.c)
                } else {
                    dh.a_2.e((fd - anim.b) / dr)
                }
                val c2 = (anim.a.I(cc, d, e, anim.c) as k1.l_2).a
                anim.c = anim.a.p(cc, d, e, anim.c) as k1.l_2
                // The current frame time replaces the start, so the next elapsed time is measured
                // from this frame rather than from the first one.
                anim.b = fd
                val c3 = anim.e - c2
                anim.e = c2
                @Suppress("UNCHECKED_CAST")
                (callback as Function1<Float, Unit>).invoke(c3)
                Unit
            }
            else -> {
                val rs = state as k1.d_2
                val c = (rs.e.value as Number).toFloat()
                val j = threshold
                if (c != j) {
                    lh.f0_2.v(callback as qh.c_2, null, null, ej(rs, j, null, 0), 3)
                }
                fj()
            }
        }
    }
}
