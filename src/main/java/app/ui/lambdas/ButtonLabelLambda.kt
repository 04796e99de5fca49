/*
 * Draws one fixed text string with no style argument, so the Text call gets null for its style, as
 * a three-argument content lambda shared through INSTANCE.
 */
package app.ui.lambdas

import androidx.compose.material3.TextKt
import kotlin.jvm.internal.Lambda
import s1.y2_2

class ButtonLabelLambda(arity: Int) : Lambda<Unit>(arity), Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        this.invoke(scopeArg as y2_2, composerArg as u2.n_2, (changedArg as Number).toInt())
    }

    fun invoke(scope: y2_2, composer: u2.n_2, changed: Int) {
        // When changed masked by 81 equals 16 and D() is true, Q() is called and nothing is drawn.
        if ((changed and 81) == 16) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        TextKt.Text__4IGK_g(
            "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f",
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
            null,
            composer,
            6,
            0,
            131070
        )
    }

    /**
     * This is a single stateless instance of arity 3.
     */
    companion object {
        @JvmField
        val INSTANCE = ButtonLabelLambda(3)
    }
}
