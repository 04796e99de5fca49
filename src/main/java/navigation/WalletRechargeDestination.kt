package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import callbacks.NavigationCallback
import app.ui.effects.ThemeHolder
import ir.ralbeto.app.ui.features.wallet.recharge.WalletRechargeScreen
import kotlin.jvm.internal.Lambda
import app.auth.screens.CallbackDispatcher
import app.viewmodel.AuthViewModel

/**
 * Both ThemeHolder callbacks are handed straight to the screen, so their behaviour is set by
 * whoever builds this destination.
 */
class WalletRechargeDestination(
    private val authViewModel: AuthViewModel,
    private val onCreateWallet: ThemeHolder,
    private val onNextTap: ThemeHolder,
    private val navController: NavHostController
) : Lambda<Unit>(2), @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        // Back handling is split: onBackNavigate works on the nav controller, while onBackTap goes
        // through the AuthViewModel dispatcher.
        WalletRechargeScreen(
            viewModel = authViewModel,
            onBackNavigate = NavigationCallback(navController, 1),
            onBackTap = CallbackDispatcher(authViewModel, 1),
            onCreateWallet = onCreateWallet,
            onNextTap = onNextTap
        )
    }
}
