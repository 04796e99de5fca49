package navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.wallet.recharge.WalletRechargeScreen
import app.viewmodel.AuthViewModel
import app.viewmodel.collectWalletRecharge
import kotlinx.coroutines.launch

/**
 * Both state callbacks are handed straight to the screen, so their behaviour is set by
 * whoever builds this destination.
 */
@Composable
fun WalletRechargeDestination(
    authViewModel: AuthViewModel,
    dashboardErrorHandler: (Boolean) -> Unit,
    walletRechargeHandler: (Long) -> Unit,
    navController: NavHostController
) {
    // Back works on the nav controller, while the recharge goes through the AuthViewModel: the
    // job runs in viewModelScope and is cancelled when the view model is cleared.
    WalletRechargeScreen(
        viewModel = authViewModel,
        onBackClick = { navController.popBackStack() },
        onRechargeClick = { amount ->
            authViewModel.viewModelScope.launch { authViewModel.collectWalletRecharge(amount) }
        },
        onSuggestedAmountClick = walletRechargeHandler,
        onPaymentPageStateChange = dashboardErrorHandler
    )
}
