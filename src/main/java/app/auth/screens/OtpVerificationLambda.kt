/*
 * Calls OtpVerificationScreen with a fixed set of captured arguments and callbacks.
 */
package app.auth.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.viewmodel.AuthViewModel
import ir.ralbeto.app.ui.features.auth.login.OtpVerificationScreen
import kotlin.jvm.internal.Lambda

class OtpVerificationLambda(
    val phone: String,
    val viewModel: AuthViewModel,
    val onSubmit: Function1<String, Unit>,
    val onTimeout: Function0<Unit>,
    val onCancel: Function0<Unit>,
    val onBack: Function0<Unit>,
    val onEdit: Function0<Unit>,
    val onVerify: Function0<Unit>,
    val onResend: Function1<String, Unit>,
    val changedBits: Int,
    val defaultBits: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    /**
     * The composer's changed argument is not used. The screen instead gets the stored changedBits,
     * with the lowest bit set and passed through updateChangedFlags, along with defaultBits
     * unchanged.
     */
    override fun invoke(composer: Composer, changed: Int) {
        OtpVerificationScreen(
            phone,
            viewModel,
            onSubmit,
            onTimeout,
            onCancel,
            onBack,
            onEdit,
            onVerify,
            onResend,
            composer,
            updateChangedFlags(changedBits or 1),
            defaultBits
        )
    }
}
