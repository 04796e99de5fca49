/*
 * Chooses one of three refresh header composables by screenIndex. Each one gets the same enabled
 * flag, paddings, modifier and defaultFlags, plus the stored flags with bit 0 set.
 */
package app.home

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.home.HomeScreenKt
import ir.ralbeto.app.ui.features.parkings.ParkingSheetListContentKt
import ir.ralbeto.app.ui.features.parkings.showParkingGapRefreshHeader

class ScreenDispatchLambda(
    val isEnabled: Boolean,
    val horizontalPadding: Float,
    val verticalPadding: Float,
    val modifier: Modifier,
    val flags: Int,
    val defaultFlags: Int,
    val screenIndex: Int,
) : Function2<Composer?, Int, Unit> {

    override operator fun invoke(composer: Composer?, changed: Int) {
        // 0 selects the home header and 1 the parking list header. Any other value, negatives
        // included, selects the gap header.
        when (screenIndex) {
            0 -> {
                // The changed argument of invoke is ignored; only the flags captured at
                // construction reach the header.
                HomeScreenKt.HomeRefreshHeader(isEnabled, horizontalPadding, verticalPadding, modifier, composer, updateChangedFlags(flags or 1), defaultFlags)
                return
            }
            1 -> {
                ParkingSheetListContentKt.ParkingListRefreshHeader(isEnabled, horizontalPadding, verticalPadding, modifier, composer, updateChangedFlags(flags or 1), defaultFlags)
            }
            else -> {
                showParkingGapRefreshHeader(isEnabled, horizontalPadding, verticalPadding, modifier, composer, updateChangedFlags(flags or 1), defaultFlags)
            }
        }
    }
}
