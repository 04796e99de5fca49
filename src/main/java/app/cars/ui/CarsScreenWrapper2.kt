/*
 * Wraps a call to ActionIconPlaceholder as a (Composer?, Int) -> Unit function that holds that
 * call's four arguments and its change flags.
 */
package app.cars.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.ActionIconPlaceholder
import kotlin.jvm.internal.Lambda

private class CarsScreenWrapper2(
    private val maxLines: Boolean,
    private val current: Float,
    private val scroll: Int,
    private val target: Float,
    private val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(p1: Composer?, p2: Int) {
        // The lowest bit is set on the stored flags before they pass through updateChangedFlags;
        // the incoming p2 is not used.
        val changed1 = updateChangedFlags(changedFlags.or(1))
        ActionIconPlaceholder(
            maxLines,
            current,
            scroll,
            target,
            p1,
            changed1,
        )
    }

}
