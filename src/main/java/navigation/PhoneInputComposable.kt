package navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ir.ralbeto.app.ui.features.auth.login.PhoneInputScreen
import kotlin.jvm.internal.Lambda
import navhost.NavControllerCallbackLambda
import navhost.NavControllerLambda
import navhost.ViewModelEffectLambda
import app.viewmodel.AuthViewModel

/**
 * Content for the phone input route. It forwards the view model, focusManager and two navigation
 * callbacks to PhoneInputScreen.
 */
class PhoneInputComposable(
    @JvmField val viewModel: AuthViewModel,
    @JvmField val focusManager: b2.g0_2,
    @JvmField val navController: NavHostController
) : Lambda<Unit>(4), Function4<AnimatedContentScope, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        `$this$composable`: AnimatedContentScope,
        it: NavBackStackEntry,
        `$composer`: Composer?,
        `$changed`: Int
    ) {
        // Keyed on Unit, the effect starts once when this entry enters composition, not on
        // recomposition. It is cancelled when the entry leaves.
        LaunchedEffect(Unit, ViewModelEffectLambda(viewModel, null, 4), `$composer`, 70)
        // Both navigation lambdas are new on each run and capture the same controller.
        PhoneInputScreen(
            viewModel,
            NavControllerLambda(navController, 2),
            focusManager,
            NavControllerCallbackLambda(navController, 14),
            `$composer`,
            8,
            0
        )
    }
}
