/*
 * Body of the referral code card. It reads the shared loading flag, plus the code loading and
 * error fields of ReferralUiState, while composing, so a change to either state recomposes it. It
 * hands those values, with title, code and onBack, to referralCodeCard. Copy and share actions are
 * built from the captured clipboard, haptics, context and share strings.
 */
package app.referral.ui

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.ClipboardManager
import app.actions.ReferralItemLambda
import app.share.ShareTextLambda
import ir.ralbeto.app.ui.features.referral.referralCodeCard

internal class ReferralScreenContentLambda(
    private val title: String,
    private val code: String,
    private val onBack: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val state: State<ReferralUiState>,
    private val listState: ClipboardManager,
    private val navigator: HapticFeedback,
    private val context: Context,
    private val shareText: String,
    private val shareSubject: String,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // referral is the current value of the same shared flag that the copy action receives.
        val referral = this.isLoading.value
        val isCodeLoading = this.state.value.isCodeLoading
        val codeErrorMessage = this.state.value.codeErrorMessage
        // ReferralItemLambda gets the code, clipboard, haptics and loading flag with tag 1, and
        // ShareTextLambda gets the context and share strings with tag 2. Neither is remembered, so
        // both are created again on every recomposition.
        referralCodeCard(
            title,
            code,
            referral,
            isCodeLoading,
            codeErrorMessage,
            onBack,
            ReferralItemLambda(code, listState, navigator, isLoading, 1),
            ShareTextLambda(context, shareText, shareSubject, 2),
            composer,
            0
        )
    }
}
