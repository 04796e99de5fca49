package navigation

import androidx.activity.compose.BackHandler
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.DeviceVerificationScreen
import kotlin.jvm.internal.Lambda

class DeviceVerificationRoute(
    @JvmField val viewModel: AuthViewModel,
    @JvmField val navController: f7.n0_2
) : Lambda<Unit>(4), (j1.k_2, f7.n_2, u2.n_2, Int) -> Unit {

    override fun invoke(
        scope: j1.k_2,
        it: f7.n_2,
        composer: u2.n_2,
        changed: Int
    ) {
        // The same action is both the system back handler and the screen's own back action.
        val navigateBack = AuthNavigationAction(viewModel, navController, 1)
        val composerImpl = composer as u2.q_2

        // Remembered back callback, recreated only when the navigation action changes.
        composerImpl.X(-419087089)
        val backChanged = composerImpl.g(navigateBack)
        var rememberedBack = composerImpl.M()
        if (backChanged || rememberedBack === u2.m_2.b) {
            rememberedBack = androidx.lifecycle.f1_2(29, navigateBack)
            composerImpl.h0(rememberedBack)
        }
        val onBackPressed = rememberedBack as () -> Unit
        composerImpl.s(false)
        BackHandler(false, onBackPressed, composerImpl, 0, 1)
        DeviceVerificationScreen(viewModel, navigateBack, null, composerImpl, 8, 4)
    }
}
