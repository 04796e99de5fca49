/*
 * Lays out the OTP screen as a Material3 Scaffold on colors.background. Captured values are split
 * between two slot lambdas made through rememberComposableLambda. The top bar gets only onBack,
 * otpState and retrieverState. The content gets every other field plus onBack and otpState again,
 * so both regions read the same state objects and back navigation goes through one callback.
 */
package app.auth.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import app.theme.ParkColors
import app.viewmodel.AuthViewModel
import kotlin.jvm.internal.Lambda

/**
 * Holds every value the screen needs so one instance can serve as the Scaffold's composable body.
 * The fields are only read and forwarded here, never reassigned.
 */
class OtpScreenLambda(
    val colors: ParkColors,
    val onBack: Function0<Unit>,
    val otpState: State<Any?>,
    val retrieverState: MutableState<Any?>,
    val phone: String,
    val resendLabel: String,
    val config: OtpScreenConfig,
    val onSubmit: Function1<Any?, Unit>,
    val title: String,
    val countdown: Long,
    val footer: String,
    val codeState: MutableState<Any?>,
    val viewModel: AuthViewModel,
    val uiState: State<Any?>,
    val timerState: State<Any?>,
    val items: List<Any?>,
    val helperText: String,
    val onHelp: Function0<Unit>,
    val errorText: String,
    val onRetry: Function0<Unit>,
    val skipLabel: String,
    val onSkip: Function0<Unit>,
    val counterState: u2.z0_2,
    val isLoading: Boolean,
    val editLabel: String,
    val cancelLabel: String,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Each slot lambda is made with a fixed key, so rememberComposableLambda can keep it
        // across recompositions and update its captured values.
        androidx.compose.material3.Scaffold(
            topBar = rememberComposableLambda(
                -2035333918,
                true,
                OtpTopBarLambda(onBack, otpState, retrieverState),
                composer,
                54
            ),
            containerColor = colors.background,
            content = rememberComposableLambda(
                874702135,
                true,
                OtpContentLambda(
                    colors,
                    phone,
                    resendLabel,
                    config,
                    onSubmit,
                    title,
                    onBack,
                    otpState,
                    countdown,
                    footer,
                    codeState,
                    viewModel,
                    uiState,
                    timerState,
                    items,
                    helperText,
                    onHelp,
                    errorText,
                    onRetry,
                    skipLabel,
                    onSkip,
                    counterState,
                    isLoading,
                    editLabel,
                    cancelLabel
                ),
                composer,
                54
            )
        )
    }
}
