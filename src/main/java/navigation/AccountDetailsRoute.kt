/*
 * Shows the account details screen once the auth view model holds a user profile, and a loading
 * dialog until then. Profile, language, theme mode and loading flag are collected as Compose
 * state, so each new value recomposes the route. Theme changes go straight to the view model,
 * while a picked language also goes to the passed-in holder.
 */
package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import app.ui.effects.ThemeHolder
import ir.ralbeto.app.ui.components.LoadingDialog
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.profile.account.AccountDetailsScreen

@Composable
internal fun AccountDetailsRoute(
    authViewModel: AuthViewModel,
    state: ThemeHolder,
    navController: NavController,
) {
    // The delegated profile is copied into a local below, because Kotlin cannot smart-cast a
    // delegated property after a null check.
    val userState by authViewModel.userProfile.collectAsState()
    val languageState = authViewModel.language.collectAsState()
    val themeModeState by authViewModel.themeMode.collectAsState()
    val loadingState by authViewModel.loadingState.collectAsState()

    // Keyed on Unit, so onResume runs once when the route enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        authViewModel.onResume()
    }

    val user = userState
    if (user != null) {
        // A chosen language is applied and handed to the host's state.
        val changeLanguage: (String) -> Unit = remember(state) {
            { language ->
                authViewModel.setLanguage(language)
                // The view model is updated before the holder, and both receive the same string.
                state(language)
            }
        }
        // Back pops this entry off the controller's stack rather than navigating to a named route.
        AccountDetailsScreen(
            user = user,
            language = languageState.value,
            themeMode = themeModeState,
            onThemeModeChange = authViewModel::setThemeMode,
            onLanguageSelect = changeLanguage,
            onBackClick = { navController.popBackStack() },
        )
    } else {
        // While no user is loaded a dialog is shown; once loading has stopped without a user
        // it offers a retry.
        LoadingDialog(
            showRetry = !loadingState,
            onRetry = {
                authViewModel.loadInitialData(true)
                authViewModel.loadHomeData()
            },
        )
    }
}
