package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.referral.ReferralScreen
import app.viewmodel.AuthViewModel

private class ReferralRouteContent(
    private val viewModel: AuthViewModel,
    private val navController: NavHostController
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading both flows as state recomposes the screen when the code or config changes. The
        // support phone stays null until config is available. The "refral" share path is one of
        // the spellings DeepLinkParser maps to RootRoute.Referral.
        ReferralScreen(
            referralCode = viewModel.referralCode.collectAsState().value,
            shareBaseUrl = "https://my.citylot.example/refral",
            supportPhone = viewModel.configState.collectAsState().value?.supportNumber,
            onBack = { navController.popBackStack() }
        )
    }
}
