/*
 * Composable lambda that draws a tab row's secondary indicator for the tab at index, using the tab
 * positions of the scope it receives.
 */
package app.ui2

import androidx.compose.material3.TabIndicatorModifier
import androidx.compose.material3.TabRowDefaults
import kotlin.jvm.internal.Lambda

class TabIndicatorLambda(val index: Int) : Lambda<Unit>(3), Function3<TabScope, u2.n_2, Int, Unit> {
    override fun invoke(tabs: TabScope, composer: u2.n_2, changed: Int) {
        var dirty = changed
        // With changed 16 this check runs: an unchanged scope gives dirty 18, which masked with
        // 0x13 stays 18 and takes the skip path, while a changed scope gives 20, which masks to
        // 16, so the indicator is drawn.
        if ((changed and 6) == 0) {
            val composerImpl = composer as u2.q_2
            val scopeChanged = if ((changed and 8) == 0) composerImpl.g(tabs) else composerImpl.i(tabs)
            dirty = changed or (if (scopeChanged) 4 else 2)
        }
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((dirty and 0x13) == 18) {
            val composerImpl = composer as u2.q_2
            if (composerImpl.D()) {
                composerImpl.Q()
                return
            }
        }
        // tabs must be a TabScopeImpl, or this cast throws.
        val modifier = TabIndicatorModifier((tabs as TabScopeImpl).tabPositions, index, false)
        TabRowDefaults.SecondaryIndicator_9IZ8Weo(modifier, 0.0f, 0L, composer, 3072, 6)
    }
}
