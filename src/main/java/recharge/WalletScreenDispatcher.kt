/*
 * Chooses one of five composables by screenIndex and passes each the same title and two click
 * callbacks, untouched.
 */
package recharge

import androidx.compose.runtime.Composable
import ir.ralbeto.app.ui.features.cars.CarsAuthRequiredDialog
import ir.ralbeto.app.ui.features.cars.CarsManualAddDialog
import ir.ralbeto.app.ui.features.cars.CarsPaidRefreshDialog
import ir.ralbeto.app.ui.features.profile.showLogoutActionSheet
import ir.ralbeto.app.ui.features.wallet.recharge.WalletRechargeIntroScreen

@Composable
private fun WalletScreenDispatcher(
    screenIndex: Int,
    title: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Only 0 to 3 map to fixed screens; every other value, including negatives and anything above
    // 3, falls through to showLogoutActionSheet.
    when (screenIndex) {
        0 -> WalletRechargeIntroScreen(title, onPrimaryClick, onSecondaryClick)
        1 -> CarsAuthRequiredDialog(title, onPrimaryClick, onSecondaryClick)
        2 -> CarsManualAddDialog(title, onPrimaryClick, onSecondaryClick)
        3 -> CarsPaidRefreshDialog(title, onPrimaryClick, onSecondaryClick)
        else -> showLogoutActionSheet(title, onPrimaryClick, onSecondaryClick)
    }
}
