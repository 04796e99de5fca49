/*
 * Draws the icon from nf_2.a() at the size given by d_2.n with 15, with a tint derived from the
 * captured colors' iconColor.
 */
package app.ui.lambdas

import androidx.compose.material3.IconKt
import kotlin.jvm.internal.Lambda
import app.core2.nf_2
import app.theme.ParkColors as AppColors

class IconContentLambda(
    val colors: AppColors
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(composerArg: Any?, changedArg: Any?) {
        this.invoke(composerArg as u2.n_2, (changedArg as Number).toInt())
    }

    fun invoke(composer: u2.n_2, flags: Int) {
        // When flags masked by 11 equal 2 and D() is true, it calls Q() and skips drawing.
        if ((flags and 11) == 2) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val icon = nf_2.a()
        val tint = o3.e0_2.b(this.colors.iconColor, 0.68f)
        IconKt.Icon_ww6aTOc(
            icon,
            null,
            androidx.compose.foundation.layout.d_2.n(h3.s_2.Companion, 15),
            tint,
            composer,
            432,
            0
        )
    }
}
