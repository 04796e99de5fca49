/*
 * Composable root of MainActivity: a full-screen Surface in the theme's background colour that
 * hosts SetupNavGraph with a NavController remembered across recompositions.
 */
package ir.ralbeto.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController
import ir.ralbeto.app.ui.navigation.SetupNavGraph
import app.navigation.AppDeepLinkRequest

/**
 * Root surface of [MainActivity] hosting the navigation graph.
 */
class MainSurfaceContent(
    private val activity: MainActivity,
    private val dataState: State<ParkingOpenRequest?>,
    private val settingsState: State<PaymentCallback?>,
    private val alertState: State<AppDeepLinkRequest?>
) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.background
        ) {
            val navController = rememberNavController()
            // Each State is read here during composition, so changing any of the three recomposes
            // and passes the new pending request to the graph. Each request comes with a lambda
            // that sets the matching activity event holder to null.
            SetupNavGraph(
                navController,
                activity.preferenceManager,
                activity.viewModel,
                dataState.value,
                { activity.parkingDebugEvents.value = null },
                settingsState.value,
                { activity.paymentCallbackEvents.value = null },
                alertState.value,
                { activity.deepLinkEvents.value = null }
            )
        }
    }
}
