package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.core.platform.ErrorState
import app.compose.pointer.ThemeChangeAction
import app.ui.effects.ThemeHolder
import app.navigation.HomeActions
import app.navigation.NavigationAction
import ir.ralbeto.app.ui.components.LoadingDialog
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.profile.account.AccountDetailsScreen

internal class AccountDetailsRoute(
    private val authViewModel: AuthViewModel,
    private val themeHolder: ThemeHolder,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val userState by authViewModel.userProfile.collectAsState()
        // Kept as a State rather than delegated, so it can serve as a remember key and be handed
        // to ThemeChangeAction; the value is read below.
        val languageState = authViewModel.language.collectAsState()
        val themeModeState by authViewModel.themeMode.collectAsState()
        val loadingState by authViewModel.loadingState.collectAsState()

        // Keyed on Unit, so onResume runs once each time this route enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            authViewModel.onResume()
        }

        val user = userState
        if (user != null) {
            // Rebuilt only when themeHolder or the language State object changes.
            val changeLanguage = remember(themeHolder, languageState) {
                ThemeChangeAction(themeHolder, 26, languageState)
            }
            AccountDetailsScreen(
                user = user,
                language = languageState.value,
                themeMode = themeModeState,
                onChangeThemeMode = authViewModel::changeThemeMode,
                onChangeLanguage = changeLanguage,
                onBack = NavigationAction(navController, 20),
            )
        } else {
            // While no user is loaded a dialog is shown; it switches to error-with-retry only when
            // loadingState is ErrorState.
            val isError = loadingState is ErrorState
            val onRetry = HomeActions(authViewModel, 11)
            LoadingDialog(isError = isError, onRetry = onRetry)
        }
    }
}
