/*
 * Replays a BaseBottomSheet call from stored arguments when invoked with a Composer; the two Float
 * fields are wrapped in Dp first.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import ir.ralbeto.app.ui.components.BaseBottomSheet
import kotlin.jvm.internal.Lambda

class BottomSheetLambda2(
    val arg1: (() -> Unit)?, val root: Modifier?, val rnd: Float, val arg4: Float, val switchKey: Function1<Float, Unit>?, val idx: bh.g_2?, val changedFlags: Int, val defaultFlags: Int
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        // Bit 0 is forced on in changedFlags before u2.d_2.E, so 4 becomes 5; defaultFlags passes
        // through unchanged.
        BaseBottomSheet(
            arg1,
            root,
            Dp(rnd),
            Dp(arg4),
            switchKey,
            idx,
            p1, u2.d_2.E(changedFlags or 1), defaultFlags
        )
    }
}
