package navigation

import actions.NavigationAction
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.wallet.recharge.WalletRechargeIntroScreen
import kotlin.jvm.internal.Lambda
import app.viewmodel.AuthViewModel

class WalletRechargeIntroDestination(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController
) : Lambda<Unit>(2), @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(
        p1: AnimatedContentScope,
        p2: NavBackStackEntry
    ) {
        // Reads the state with .value instead of a delegate. It still recomposes on change because
        // collectAsState runs during composition. No config or support number is passed here.
        WalletRechargeIntroScreen(
            selectedLanguage = authViewModel.language.collectAsState().value,
            onBackTap = NavigationAction(navController, 27),
            onNextTap = NavigationAction(navController, 28)
        )
    }
}
