/*
 * Chooses a font size for the text from four candidates, tried in list order, keeping the first
 * whose measurement against the scope's width in pixels passes, and draws the text on one line
 * with it. If none passes, it uses m1_2.b(12), a shorter line height and up to three wrapped
 * lines. The candidate list and the chosen size are stored in the composer through h0() and read
 * back through M(), and the size is recomputed when the text, the pixel width or the font scale
 * change.
 */
package app.ui.lambdas

import androidx.compose.material3.TextKt
import kotlin.jvm.internal.Lambda
import app.core2.m1_2
import app.theme.Typography as AppFonts

class BoxConstraintsTextLambda(
    val density: b5.c_2,
    val text: String,
    val color: Long,
    val textBaseStyle: p4.s0_2
) : Lambda<Unit>(3), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        this.invoke(scopeArg as s1.v_2, composerArg as u2.n_2, (changedArg as Number).toInt())
    }

    fun invoke(scope: s1.v_2, composer: u2.n_2, changed: Int) {
        var dirty = changed
        // g(scope) adds 4 or 2 only when the bits under mask 14 are clear; if dirty masked by 91
        // is then 18 and D() is true, Q() runs and nothing is drawn.
        if ((changed and 14) == 0) {
            dirty = changed or (if ((composer as u2.q_2).g(scope)) 4 else 2)
        }
        if ((dirty and 91) == 18) {
            val skippingComposer = composer as u2.q_2
            if (skippingComposer.D()) {
                skippingComposer.Q()
                return
            }
        }
        val maxWidth = (scope as androidx.compose.foundation.layout.c_2).b()
        val density = this.density
        val maxWidthPx = density.a0(maxWidth).toInt()
        val composerImpl = composer as u2.q_2
        composerImpl.X(980716693)
        var sizesToTry = composerImpl.M()
        val empty = u2.m_2.b
        // When M() returns the sentinel u2.m_2.b, nothing is stored yet, so the four-size list is
        // built once and passed to h0(); later passes reuse the stored list.
        if (sizesToTry === empty) {
            val sizes = arrayOf(
                b5.u_2(m1_2.a(13.5)),
                b5.u_2(m1_2.b(13)),
                b5.u_2(m1_2.a(12.5)),
                b5.u_2(m1_2.b(12))
            )
            sizesToTry = og.r_2.h(*sizes)
            composerImpl.h0(sizesToTry)
        }
        val candidates = sizesToTry as List<*>
        composerImpl.s(false)
        val fontScale = density.V()
        composerImpl.X(980723242)
        // Kotlin's or does not short-circuit, so g, e and d are each called on every pass.
        val textChanged = composerImpl.g(text) or composerImpl.e(maxWidthPx)
        val inputsChanged = composerImpl.d(fontScale) or textChanged
        var fittingSize = composerImpl.M()
        // A stored null, meaning no candidate fit, is not the sentinel, so it is kept until the
        // text, the width or the font scale changes.
        if (inputsChanged || fittingSize === empty) {
            // First size whose single-line layout does not overflow the available width
            val iterator = candidates.iterator()
            var candidate: Any?
            do {
                if (!iterator.hasNext()) {
                    candidate = null
                    break
                }
                candidate = iterator.next()
                // The loop moves on while f() on the measurement is true. For example, if 13.5 and
                // 13 give true and 12.5 gives false, 12.5 is kept; if all four give true,
                // candidate ends as null.
                val candidateSize = (candidate as b5.u_2).a
                val style = p4.w0_2(0L, candidateSize, u4.b0_2.S, AppFonts.fontFamily, 0L, 0, 3, 0L, null, 16711641)
                val constraints = la.f1_2.b(maxWidthPx, 0, 13)
            } while (p4.s0_2.a(textBaseStyle, text, style, false, 1, constraints, 964).f())
            fittingSize = candidate as b5.u_2?
            composerImpl.h0(fittingSize)
        }
        val found = fittingSize as b5.u_2?
        composerImpl.s(false)
        val fits = found != null
        val size = if (found != null) found.a else m1_2.b(12)
        val modifier = androidx.compose.foundation.layout.d_2.d(h3.s_2.Companion, 1.0f)
        val lineHeight = if (fits) m1_2.b(19) else m1_2.a(17.5)
        val style = p4.w0_2(this.color, size, u4.b0_2.S, AppFonts.fontFamily, 0L, 0, 3, lineHeight, null, 16580568)
        val maxLines = if (fits) 1 else 3
        val softWrap = !fits
        val textAlign = a5.w_2(5)
        TextKt.Text__4IGK_g(
            this.text,
            modifier,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            textAlign,
            0L,
            2,
            softWrap,
            maxLines,
            0,
            null,
            style,
            composerImpl,
            48,
            48,
            50684
        )
    }
}
