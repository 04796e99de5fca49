package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.onboarding.OnboardingScreen
import kotlin.jvm.internal.Lambda
import navhost.NavControllerCallbackLambda
import app.session2.AppPreferences
import app.viewmodel.AuthViewModel

/**
 * Content for the onboarding route. It forwards the view model and preferences to
 * OnboardingScreen.
 */
class OnboardingComposable(
    @JvmField val viewModel: AuthViewModel,
    @JvmField val preferences: AppPreferences,
    @JvmField val navController: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // A new navigation callback is built each time this content runs.
        OnboardingScreen(
            viewModel,
            preferences,
            NavControllerCallbackLambda(navController, 13),
            `$composer`,
            72
        )
    }
}
