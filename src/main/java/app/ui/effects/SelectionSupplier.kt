/*
 * Zero-argument lambda over an f2.d0_2 editor whose kind picks what it returns: kinds 0 to 3
 * forward to editor calls, kind 4 computes a bounding rectangle for the cursor or selection, and
 * other kinds call editor.e() and return Unit.
 */
package app.ui.effects

import kotlin.jvm.internal.Lambda
import kotlin.math.max
import kotlin.math.min

class SelectionSupplier(
    @JvmField val editor: f2.d0_2,
    @JvmField val kind: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> editor.k(false)
            1 -> editor.p(false, false)
            2 -> editor.p(true, false)
            3 -> editor.a.d()
            4 -> {
                val se = editor
                val tls = se.a
                val collapsed = p4.u0_2.c(tls.d().d)
                // n3.g_2.e is the result whenever any condition or lookup below fails.
                var result = n3.g_2.e
                // Proceeds only when se.r() matches the selection shape (Cursor for a collapsed
                // range, Selection otherwise), se.m() is null and the flag in se.k is true.
                if ((collapsed && se.r() === f2.g0_2.Cursor ||
                        !collapsed && se.r() === f2.g0_2.Selection) &&
                    se.m() == null && se.k.value as Boolean
                ) {
                    val lc = se.q()
                    val cr = lc?.let { i2.g1_2.v(it) }
                    if (cr != null) {
                        val lc2 = se.q()
                        val off = lc2?.let { n3.e_2(it.X(cr.g())) }
                        val cbw = ma.i0_2.a(off!!.a, cr.f())
                        val tlc = se.b
                        val sel = tls.d().d
                        val br = if (p4.u0_2.c(sel)) {
                            val coff = se.l()
                            val lc3 = se.q()
                            val co2 = if (lc3 != null) lc3.X(coff.g()) else 0L
                            ma.i0_2.a(co2, coff.f())
                        } else {
                            var col = 0L; var cob = 0f; var cot = 0f
                            var cor = 0L
                            var lc3 = se.q()
                            if (lc3 != null) col = lc3.X(se.o(true))
                            lc3 = se.q()
                            if (lc3 != null) cor = lc3.X(se.o(false))
                            lc3 = se.q()
                            if (lc3 != null) {
                                val l = tlc.b()
                                // The packed selection keeps its start in the upper 32 bits and
                                // its end in the lower 32 bits.
                                val top = l?.c((sel shr 32).toInt())?.b ?: 0f
                                cot = n3.e_2.f(lc3.X(ma.h0_2.a(0f, top)))
                            }
                            lc3 = se.q()
                            if (lc3 != null) {
                                val l = tlc.b()
                                val bot = l?.c((sel and 0xFFFFFFFFL).toInt())?.b ?: 0f
                                cob = n3.e_2.f(lc3.X(ma.h0_2.a(0f, bot)))
                            }
                            // Left and right span both endpoints and the bottom is the lower
                            // endpoint, e.g. points (10,20) and (50,40) give left 10, right 50,
                            // bottom 40; the top comes from the line values.
                            val cl = min(n3.e_2.e(col), n3.e_2.e(cor))
                            val cr3 = max(n3.e_2.e(col), n3.e_2.e(cor))
                            val ct = min(cot, cob)
                            val cb = max(n3.e_2.f(col), n3.e_2.f(cor))
                            n3.g_2(cl, ct, cr3, cb)
                        }
                        var cn: n3.g_2? = br
                        // When cbw.k(br) is false, the result falls back to n3.g_2.e.
                        if (!cbw.k(br)) cn = null
                        result = if (cn != null) cn.i(cbw) else n3.g_2.e
                    }
                }
                result
            }
            else -> {
                editor.e()
                Unit
            }
        }
    }
}
