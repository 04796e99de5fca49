/*
 * Holds the arguments for one PlateSearchScreen call and replays them whenever it is invoked with
 * a Composer. The incoming changed value is not read. Instead, the stored changedFlags, with the
 * lowest bit set, go through updateChangedFlags, and the stored defaults pass through unchanged.
 */
package app.carsearch.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.screens.search.PlateSearchScreen

// Re-invokes PlateSearchScreen with the arguments of its original call.
class PlateSearchScreenContent(
    private val modifier: androidx.navigation.NavController,
    private val expanded: Boolean,
    private val onBack: BannerSeverity,
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val variant: Int
) : (Composer, Int) -> Unit {
    
    override fun invoke(composer: Composer, changed: Int) {
        // Setting the lowest bit turns stored flags 6 into 7.
        val changed = changedFlags or 1
        val defaults = defaultFlags
        val modifier = modifier
        val extraTrailing = expanded
        val onBack = onBack
        when (variant) {
            0 -> PlateSearchScreen(modifier, extraTrailing, onBack, composer, updateChangedFlags(changed), defaults)
            else -> PlateSearchScreen(modifier, extraTrailing, onBack, composer, updateChangedFlags(changed), defaults)
        }
    }
}
