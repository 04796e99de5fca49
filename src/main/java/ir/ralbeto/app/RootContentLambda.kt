package ir.ralbeto.app

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.core.view.WindowCompat
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.LocalizedAppContent
import app.viewmodel.ThemeMode

internal class RootContentLambda(
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val languageState = activity.viewModel.language.collectAsState()
        val themeModeState = activity.viewModel.themeMode.collectAsState()
        val pendingParkingRequest = activity.parkingDebugFlow.collectAsState()
        val pendingPaymentCallback = activity.paymentCallbackFlow.collectAsState()
        val openDeepLinkEvents = activity.deepLinkFlow.collectAsState()

        val systemInDarkTheme = isSystemInDarkTheme()
        val useDarkTheme = when (themeModeState.value) {
            ThemeMode.SYSTEM -> systemInDarkTheme
            ThemeMode.LIGHT -> false
            ThemeMode.DARK -> true
        }

        // SideEffect runs after every successful composition, each time with that composition's
        // useDarkTheme.
        // The status bar icons are dark on a light theme and light on a dark one.
        SideEffect {
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                .isAppearanceLightStatusBars = !useDarkTheme
        }

        // Keyed on Unit, so this starts once on entering composition, does not restart on
        // recomposition, and is cancelled when this content leaves composition.
        // It collects the view model's UI events (a restart relaunches the activity).
        LaunchedEffect(Unit) {
            ActivityCollectJob(2, activity).run()
        }
        LocalizedAppContent(languageState.value) {
            RalbeToTheme(isDarkTheme = useDarkTheme) {
                MainSurfaceContent(
                    activity = activity,
                    dataState = pendingParkingRequest,
                    settingsState = pendingPaymentCallback,
                    alertState = openDeepLinkEvents,
                )()
            }
        }
    }
}
