package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.referral.ReferralScreen
import app.viewmodel.AuthViewModel

internal class ReferralRouteContent(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Reading the language as state recomposes the screen when it changes. The "refral" share
        // path is one of the spellings DeepLinkParser maps to RootRoute.Referral.
        ReferralScreen(
            language = authViewModel.language.collectAsState().value,
            appUrl = "https://my.citylot.example/refral",
            onBackClick = { navController.popBackStack() }
        )
    }
}
