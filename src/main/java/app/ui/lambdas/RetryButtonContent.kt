/*
 * Stateless content lambda, shared as the single INSTANCE, that draws one fixed text string in the
 * theme font family.
 */
package app.ui.lambdas

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import app.theme.Typography.fontFamily as saravaFontFamily
import kotlin.jvm.internal.Lambda
import s1.y2_2

class RetryButtonContent(arity: Int) : Lambda<Unit>(arity), (y2_2, Composer, Int) -> Unit {
    override fun invoke(p1: y2_2, p2: Composer, p3: Int) {
        // nothing to redraw when the inputs are unchanged
        if ((p3 and 0x51) == 16) {
            val composerImpl = p2 as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        TextKt.Text__4IGK_g(
            "تلاش مجدد",
            null,
            o3.e0_2.b,
            0L,
            null,
            null,
            saravaFontFamily,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            p2,
            1573254,
            0,
            131002
        )
    }

    companion object {
        /**
         * Arity 3 matches the three invoke parameters.
         */
        @JvmField
        val INSTANCE = RetryButtonContent(3)
    }
}
