/*
 * Lazy-list item content that puts the referral code card inside the referral content container.
 * It passes its ten captured values unchanged to a ReferralScreenContentLambda. That body is
 * handed to rememberComposableLambda under a fixed key, so the same composable lambda instance is
 * kept across recompositions while its body is updated.
 */
package app.referral.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.platform.ClipboardManager
import ir.ralbeto.app.ui.features.referral.referralContentContainer

/**
 * listState holds the ClipboardManager and navigator holds the HapticFeedback. Both go on to the
 * copy action that ReferralScreenContentLambda builds.
 */
internal class ReferralItemComposableLambda(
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
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // With three parameters the no-change test masks with 0x51 and compares with 16. Only
        // then, and only when the composer is skipping, is the item skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The container receives the remembered lambda as its content and is called with changed
        // flags 6.
        referralContentContainer(
            rememberComposableLambda(
                -1577723974,
                true,
                ReferralScreenContentLambda(title, code, onBack, isLoading, state, listState, navigator, context, shareText, shareSubject),
                composer,
                54
            ),
            composer,
            6
        )
    }
}
