/*
 * Renders a lazy-list item with the traffic content for state.detailsState, unless the
 * changed-flag check passes and the composer is skipping.
 */
package app.cars.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

class CarTrafficItemLambda(
    val state: CarDetailsState,
) : Lambda<Unit>(3), Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(`$this$item`: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        ir.ralbeto.app.ui.features.cars.CarTrafficContent(state.detailsState, composer, 0)
    }
}
