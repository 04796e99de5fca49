/*
 * Draws one fixed text string in the app font family with the color o3.e0_2.d, as a three-argument
 * content lambda shared through INSTANCE.
 */
package app.ui.lambdas

import androidx.compose.material3.TextKt
import kotlin.jvm.internal.Lambda
import s1.y2_2
import app.theme.Typography as AppFonts

class TextButtonLabelLambda(arity: Int) : Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        this.invoke(scopeArg as y2_2, composerArg as u2.n_2, (changedArg as Number).toInt())
    }

    fun invoke(scope: y2_2, composer: u2.n_2, changed: Int) {
        // When changed masked by 81 equals 16 and D() returns true, Q() is called and the method
        // returns early with nothing drawn; otherwise the text is always drawn.
        if ((changed and 81) == 16) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        val fontFamily = AppFonts.fontFamily
        val color = o3.e0_2.d
        TextKt.Text__4IGK_g(
            "\u0628\u0639\u062f\u0627\u064b \u06cc\u0627\u062f\u0622\u0648\u0631\u06cc \u06a9\u0646",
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
            p4.w0_2(color, 0L, null, fontFamily, 0L, 0, 0, 0L, null, 16777182),
            composer,
            6,
            0,
            65534
        )
    }

    /**
     * This is a stateless singleton of arity 3, matching Function3.
     */
    companion object {
        @JvmField
        val INSTANCE = TextButtonLabelLambda(3)
    }
}
