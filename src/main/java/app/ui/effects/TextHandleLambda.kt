/*
 * Two-argument composable lambda that calls TextFieldCursorHandle when kind is 0 and
 * TextFieldSelectionHandles otherwise, passing state, composer and u2.d_2.E(flags or 1).
 */
package app.ui.effects

import androidx.compose.foundation.text.BasicTextFieldKt
import kotlin.jvm.internal.Lambda

class TextHandleLambda(
    val state: f2.d0_2,
    val flags: Int,
    val kind: Int,
) : Lambda<Unit>(2), (u2.n_2, Int) -> Unit {

    override fun invoke(composer: u2.n_2, changed: Int) {
        val i = u2.d_2.E(flags or 1)
        when (kind) {
            0 -> BasicTextFieldKt.TextFieldCursorHandle(state, composer, i)
            else -> BasicTextFieldKt.TextFieldSelectionHandles(state, composer, i)
        }
    }
}
