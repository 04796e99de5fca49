/*
 * Serves as the body of a Compose DisposableEffect for the splash startup flow. Each invocation
 * builds a StartupLifecycleObserver from the state holders and callbacks given to this object and
 * registers it on the owner's lifecycle. It then returns a DisposeAction that carries that owner
 * and that same observer. Every state the observer reads or writes belongs to whoever constructed
 * this effect.
 */
package app.splash

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import app.car.requests.DisposeAction
import app.ui.cards.PermissionGateReason
import app.session2.AppPreferences
import ir.ralbeto.app.ParkingOpenRequest
import ir.ralbeto.app.data.remote.dto.ConfigResponse
import kotlinx.coroutines.CoroutineScope

class StartupDisposableEffect(
    private val lifecycleOwner: LifecycleOwner,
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
) : Function1<DisposableEffectScope, DisposeAction> {
    @Override
    override fun invoke(DisposableEffectScope: DisposableEffectScope): DisposeAction {
        // A new observer is built on every invocation, so each run of the effect registers its own
        // instance rather than reusing one.
        val lifecycleObserver = StartupLifecycleObserver(
            scope = scope,
            configState = configState,
            userState = userState,
            context = context,
            skippedPermissionReasons = skippedPermissionReasons,
            handledStartupFlow = handledStartupFlow,
            isUserLoggedIn = isUserLoggedIn,
            appNavigator = appNavigator,
            onNavigateHome = onNavigateHome,
            remoteConfig = remoteConfig,
            onRouteSelected = onRouteSelected
        )
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // The returned action receives exactly the observer registered above, paired with the same
        // lifecycle owner.
        return DisposeAction(lifecycleOwner, 3, lifecycleObserver)
    }
}
