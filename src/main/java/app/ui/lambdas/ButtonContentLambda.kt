/*
 * Draws one fixed text string in the app font family with weight u4.b0_2.U, as a three-argument
 * content lambda shared through INSTANCE.
 */
package app.ui.lambdas

import androidx.compose.material3.TextKt
import kotlin.jvm.internal.Lambda
import s1.y2_2
import app.theme.Typography as AppFonts

class ButtonContentLambda(arity: Int) : Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        this.invoke(scopeArg as y2_2, composerArg as u2.n_2, (changedArg as Number).toInt())
    }

    fun invoke(scope: y2_2, composer: u2.n_2, changed: Int) {
        // When changed masked by 81 equals 16 and D() is true, Q() runs and the text is not drawn;
        // in every other case the text is drawn.
        if ((changed and 81) == 16) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val fontFamily = AppFonts.fontFamily
        val fontWeight = u4.b0_2.U
        TextKt.Text__4IGK_g(
            "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc",
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            p4.w0_2(0L, 0L, fontWeight, fontFamily, 0L, 0, 0, 0L, null, 16777179),
            composer,
            6,
            0,
            65534
        )
    }

    /**
     * This is one shared instance, built with arity 3 to match Function3, and it holds no state.
     */
    companion object {
        @JvmField
        val INSTANCE = ButtonContentLambda(3)
    }
}
