package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.referral.ReferralScreen
import app.viewmodel.AuthViewModel

@Composable
internal fun ReferralRouteContent(
    authViewModel: AuthViewModel,
    navController: NavHostController
) {
    // Reading the language as state recomposes the screen when it changes. The "refral" share
    // path is one of the spellings DeepLinkParser maps to RootRoute.Referral.
    ReferralScreen(
        language = authViewModel.language.collectAsState().value,
        appUrl = "https://my.citylot.example/refral",
        onBackClick = { navController.popBackStack() }
    )
}
