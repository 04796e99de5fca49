/*
 * Routes a string and a boolean to one of five composables chosen by the selector. It forwards the
 * Composer and reuses the stored changedFlags with the low bit set instead of the Int passed to
 * invoke.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.components.FullScreenErrorScreen
import ir.ralbeto.app.ui.features.cars.DocumentsStatusBadge
import ir.ralbeto.app.ui.features.cars.OperationBadge
import ir.ralbeto.app.ui.features.cars.showEmptyState
import ir.ralbeto.app.ui.features.groups.drawMembershipCarsEmptyCard
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ScreenContentLambda4(
    val message: String,
    val changedFlags: Int,
    val selector: Int,
    val flag: Boolean
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * This constructor fixes the selector at 0, so objects built through it always render
     * FullScreenErrorScreen. It takes flags first, then message, then flag.
     */
    constructor(changedFlags: Int, message: String, flag: Boolean) : this(message, changedFlags, 0, flag)

    override fun invoke(p0: Composer, p1: Int) {
        when (selector) {
            // Only this branch passes the boolean before the message; the other four take the
            // message first.
            0 -> FullScreenErrorScreen(flag, message, p0, updateChangedFlags(changedFlags or 1))
            1 -> DocumentsStatusBadge(message, flag, p0, updateChangedFlags(changedFlags or 1))
            2 -> showEmptyState(message, flag, p0, updateChangedFlags(changedFlags or 1))
            3 -> OperationBadge(message, flag, p0, updateChangedFlags(changedFlags or 1))
            else -> drawMembershipCarsEmptyCard(message, flag, p0, updateChangedFlags(changedFlags or 1))
        }
    }
}
