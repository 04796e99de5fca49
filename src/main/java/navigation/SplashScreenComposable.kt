package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.AppState
import ir.ralbeto.app.ui.features.splash.SplashScreen
import kotlin.jvm.internal.Lambda
import navhost.NavControllerLambda
import app.session2.AppPreferences
import app.viewmodel.AuthViewModel

/**
 * Content for the splash route. It forwards the captured view model, preferences, app state and
 * finish callback to SplashScreen.
 */
class SplashScreenComposable(
    @JvmField val viewModel: AuthViewModel,
    @JvmField val preferences: AppPreferences,
    @JvmField val appState: AppState,
    @JvmField val onSplashFinished: () -> Unit,
    @JvmField val navController: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // A new NavControllerLambda is created on every run of this content. Only the composer is
        // passed through; the call ignores this lambda's own changed flags.
        SplashScreen(
            viewModel,
            preferences,
            appState,
            onSplashFinished,
            NavControllerLambda(navController, 1),
            `$composer`,
            72
        )
    }
}
