/*
 * Shows the wallet recharge intro with the language collected from the AuthViewModel. Finishing
 * opens the recharge amount route, and back pops the stack.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.wallet.recharge.WalletRechargeIntroScreen
import app.viewmodel.AuthViewModel

@Composable
fun WalletRechargeIntroDestination(
    authViewModel: AuthViewModel,
    navController: NavHostController
) {
    WalletRechargeIntroScreen(
        currentLanguage = authViewModel.language.collectAsState().value,
        // The intro leaves the back stack when the amount screen opens.
        onFinished = {
            navController.navigate("wallet_recharge_screen") {
                // inclusive = true removes the intro entry itself as well as any entries above it,
                // so back from the amount screen returns to whatever preceded the intro.
                popUpTo("wallet_recharge_intro_screen") { inclusive = true }
                launchSingleTop = true
            }
        },
        onBackClick = { navController.popBackStack() }
    )
}
