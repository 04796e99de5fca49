/*
 * Composable function object that shows the referral introduction for one fixed text.
 */
package app.referral.ui

import androidx.compose.runtime.Composer
import ir.ralbeto.app.ui.features.referral.referralIntroduction

internal class ReferralContentLambda(
    private val text: String,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits masked with 0xb equal 2 and the composer allows skipping, the
        // group is skipped instead of being recomposed.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        referralIntroduction(this.text, composer, 0)
    }
}
