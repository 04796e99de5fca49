/*
 * Replays one of four composable calls from stored arguments when invoked with a Composer, with
 * idx choosing the target. All four take the same order: text, callback, modifier, composer,
 * flags, then rnd.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.components.VerificationPromptCard
import ir.ralbeto.app.ui.features.groups.groupDetailsButton
import ir.ralbeto.app.ui.features.groups.newGroupButton
import ir.ralbeto.app.ui.features.groups.showGroupSearchBackButton
import kotlin.jvm.internal.Lambda

class CardContentLambda(
    val arg1: String?, val arg4: (() -> Unit)?, val root: Modifier?, val switchKey: Int, val rnd: Int, val idx: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // idx 0, 1 and 2 each pick one target; any other value, negative included, falls to
        // showGroupSearchBackButton. Every branch sets bit 0 of switchKey before u2.d_2.E, so 4
        // becomes 5 and 5 stays 5.
        when (idx) {
            0 -> VerificationPromptCard(
                arg1,
                arg4,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                rnd
            )

            1 -> groupDetailsButton(
                arg1,
                arg4,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                rnd
            )

            2 -> newGroupButton(
                arg1,
                arg4,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                rnd
            )

            else -> showGroupSearchBackButton(
                arg1,
                arg4,
                root,
                p1,
                u2.d_2.E(switchKey or 1),
                rnd
            )
        }
    }
}
