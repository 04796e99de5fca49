package app.auth.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.cache
import ir.ralbeto.app.ui.features.auth.login.OtpHeader
import kotlin.jvm.internal.Lambda

class OtpHeaderLambda2(
    val phone: String,
    val onBack: Function0<Unit>,
    val showBackButton: Boolean,
    val titleRes: Int,
    val subtitleRes: Int,
    val retrieverState: MutableState<Any?>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // The composer cache keeps one lambda instance, so OtpHeader receives a stable callback. When
        // called, it sets retrieverState to true.
        val onRetrieverAction: () -> Unit = composer.cache(false) { { retrieverState.value = true } }
        OtpHeader(
            phone,
            onBack,
            onRetrieverAction,
            showBackButton,
            titleRes,
            subtitleRes,
            composer,
            384,
            0
        )
    }
}
