/*
 * Shows a full-screen Lottie animation centered on the wallet background, with a recharge prompt
 * that enters at the bottom when the caller's visibility state turns true. The caller owns the
 * progress state, composition result and visibility flag; this composable only reads them, so
 * starting the animation or revealing the prompt is driven from outside.
 */
package recharge

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionResult
import app.theme.Typography as AppFonts
import app.theme.ParkColors
import ir.sarava.mynexpark.R

@Composable
internal fun RechargeLottieContent(
    walletState: ParkColors,
    progressState: LottieAnimationState,
    animationComposition: LottieCompositionResult,
    visibilityState: MutableState<Boolean>,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(walletState.background),
    ) {
        // The progress lambda reads progressState.value at draw time, so each animation frame need
        // not recompose this Box; the composition result's value stays null until loading
        // finishes.
        LottieAnimation(
            composition = animationComposition.value,
            progress = { progressState.value },
            modifier = Modifier.align(Alignment.Center).size(220.dp),
        )
        // No exit transition is given, so the library's default applies when visibilityState turns
        // false.
        AnimatedVisibility(
            visible = visibilityState.value,
            modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding().padding(bottom = 28.dp),
            // Fade in while sliding up from half the content height
            enter = fadeIn(animationSpec = tween(durationMillis = 500, delayMillis = 150)) +
                slideInVertically(
                    animationSpec = tween(durationMillis = 500, delayMillis = 150),
                    initialOffsetY = { it / 2 },
                ),
        ) {
            // Colors come from walletState, so the prompt follows the same palette as the
            // background behind it.
            Text(
                text = stringResource(id = R.string.enter_wallet_recharge),
                style = TextStyle(
                    color = walletState.textSecondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFonts.fontFamily,
                ),
            )
        }
    }
}
