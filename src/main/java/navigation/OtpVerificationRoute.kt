package navigation

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.collectAsState
import app.viewmodel.AuthViewModel
import callbacks.ViewModelStateCallback
import ir.ralbeto.app.ui.features.auth.login.OtpVerificationScreen
import kotlin.jvm.internal.Lambda
import routes.NavControllerAction

class OtpVerificationRoute(
    @JvmField val viewModel: AuthViewModel,
    @JvmField val modifier: b2.g0_2,
    @JvmField val navController: f7.n0_2
) : Lambda<Unit>(4), (j1.k_2, f7.n_2, u2.n_2, Int) -> Unit {

    override fun invoke(
        scope: j1.k_2,
        backStackEntry: f7.n_2,
        composer: u2.n_2,
        changed: Int
    ) {
        // A missing argument bundle or key yields an empty phone, which is still passed to the
        // screen and to every callback.
        val phone: String = backStackEntry.b()?.getString("phoneNumber") ?: ""
        // Collected once here and shared with the state callback, so it reads the same loading
        // value the screen is composed with.
        val loading = collectAsState(viewModel.loadingState, null, composer, 8, 1)
        val navigateBack = AuthNavigationAction(viewModel, navController, 0)
        val composerImpl = composer as u2.q_2

        // Remembered back callback, recreated only when the navigation action changes.
        composerImpl.X(-419136593)
        val backChanged = composerImpl.g(navigateBack)
        var rememberedBack = composerImpl.M()
        val empty = u2.m_2.b
        // The callback is rebuilt when backChanged is true or the stored slot still holds the
        // u2.m_2.b sentinel.
        if (backChanged || rememberedBack === empty) {
            rememberedBack = AuthBackCallback(navigateBack, 0)
            composerImpl.h0(rememberedBack)
        }
        val onBackPressed = rememberedBack as () -> Unit
        composerImpl.s(false)
        BackHandler(false, onBackPressed, composerImpl, 0, 1)

        // Carries the phone read above, so the screen and the verification calls work on the same
        // number.
        val stateCallback = ViewModelStateCallback(viewModel, phone, loading, 19)

        composerImpl.X(-419114313)
        val closeChanged = composerImpl.g(navigateBack)
        var rememberedClose = composerImpl.M()
        // The close callback keeps its own slot apart from the back callback, though both wrap the
        // same navigateBack with different variants.
        if (closeChanged || rememberedClose === empty) {
            rememberedClose = AuthBackCallback(navigateBack, 1)
            composerImpl.h0(rememberedClose)
        }
        val onClose = rememberedClose as () -> Unit
        composerImpl.s(false)

        OtpVerificationScreen(
            phone,
            viewModel,
            stateCallback,
            onClose,
            OtpCallback(viewModel, phone, 0),
            OtpCallback(viewModel, phone, 1),
            OtpCallback(viewModel, phone, 2),
            NavControllerAction(navController, 15),
            modifier,
            composerImpl,
            64,
            0
        )
    }
}
