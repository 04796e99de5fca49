/*
 * Runs the post-splash navigation once the screen resumes and startup data is present. On each
 * ON_RESUME event it reads the config and user state. Only when both are non-null does it launch a
 * coroutine in the supplied scope. That coroutine waits 250 ms and then calls navigateFromSplash
 * with the shared state holders, the callbacks and the config read at resume time.
 */
package app.splash

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.cards.PermissionGateReason
import app.session2.AppPreferences
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import ir.ralbeto.app.ui.features.splash.navigateFromSplash
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartupLifecycleObserver(
    private val scope: CoroutineScope,
    private val configState: MutableState<ConfigResponse?>,
    private val userState: MutableState<PermissionGateReason?>,
    private val context: Context,
    private val skippedPermissionReasons: MutableState<String?>,
    private val handledStartupFlow: MutableState<Boolean>,
    private val isUserLoggedIn: MutableState<Boolean>,
    private val appNavigator: ParkingOpenRequest,
    private val onNavigateHome: () -> Unit,
    private val remoteConfig: AppPreferences,
    private val onRouteSelected: (String) -> Unit
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every other lifecycle event is ignored, so navigation is only attempted on resume.
        if (event == Lifecycle.Event.ON_RESUME) {
            val config = configState.value
            // Only check if we have both config and user state
            if (config != null && userState.value != null) {
                // Each qualifying resume launches a fresh coroutine, and nothing here cancels an
                // earlier one, so two quick resumes can both reach navigateFromSplash.
                scope.launch {
                    delay(250)
                    // config is the value captured before the delay, while configState is passed
                    // too, so the callee gets both the value at resume and the live holder.
                    navigateFromSplash(
                        context,
                        skippedPermissionReasons,
                        handledStartupFlow,
                        configState,
                        userState,
                        isUserLoggedIn,
                        appNavigator,
                        onNavigateHome,
                        remoteConfig,
                        onRouteSelected,
                        config
                    )
                }
            }
        }
    }
}
