/*
 * Shows the wallet recharge intro animation, choosing a dark or light Lottie file from the theme
 * background's luminance and tinting the system bars to match. The animation plays at triple
 * speed, and once it nears its end onFinished is called a single time, while back presses go to
 * onBackClick. The loaded composition, the progress state and a visibility flag are passed to
 * RechargeLottieContent inside DirectionalContent for the current language.
 */
package ir.ralbeto.app.ui.features.wallet.recharge

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.luminance
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ir.ralbeto.app.ui.theme.RalbeToTheme
import ir.ralbeto.app.util.DirectionalContent
import ir.sarava.mynexpark.R
import recharge.RechargeLottieContent

@Composable
fun WalletRechargeIntroScreen(
    currentLanguage: String,
    onFinished: () -> Unit,
    onBackClick: () -> Unit,
) {
    val c = RalbeToTheme.colors
    // A luminance at or below 0.5 counts as dark, so a background of 0.2 gives isDark true and the
    // bar icons are drawn light.
    val isDark = c.background.luminance() <= 0.5f
    val systemUiController = rememberSystemUiController()
    // SideEffect runs after every successful recomposition, so the bar colors follow theme
    // changes.
    SideEffect {
        systemUiController.setSystemBarsColor(
            color = c.background,
            darkIcons = !isDark
        )
    }
    val lottieRes = if (isDark) R.raw.wallet_recharge_intro_dark else R.raw.wallet_recharge_intro
    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
    val composition by compositionResult
    val progressState = animateLottieCompositionAsState(composition, speed = 3f)
    val progress by progressState

    // Starts false and is set true on first composition, and remember keeps it across
    // recompositions.
    val pageViewFired = remember { mutableStateOf(false) }
    BackHandler { onBackClick() }
    LaunchedEffect(Unit) {
        if (!pageViewFired.value) {
            pageViewFired.value = true
        }
    }

    val finishedFired = remember { mutableStateOf(false) }
    LaunchedEffect(progress, composition) {
        // Any progress from 0.99 up counts as finished. The effect reruns whenever progress or
        // composition changes, but onFinished is called only once.
        if (progress >= 0.99f && !finishedFired.value) {
            finishedFired.value = true
            onFinished()
        }
    }
    DirectionalContent(
        currentLanguage = currentLanguage
    ) {
        // Passes the state holders themselves, not their current values.
        RechargeLottieContent(
            walletState = c,
            progressState = progressState,
            animationComposition = compositionResult,
            visibilityState = pageViewFired
        )
    }
}
