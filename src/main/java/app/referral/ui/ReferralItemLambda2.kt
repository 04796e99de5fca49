/*
 * Lazy-list item that places the referral introduction text inside the referral content container.
 * It uses a ReferralContentLambda remembered under its own fixed key.
 */
package app.referral.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import ir.ralbeto.app.ui.features.referral.referralContentContainer

internal class ReferralItemLambda2(
    private val text: String,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // This is the same skip test as in the other item lambdas: when nothing changed and the
        // composer is skipping, the group ends early.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        referralContentContainer(rememberComposableLambda(-651220335, true, ReferralContentLambda(this.text), composer, 54), composer, 6)
    }
}
