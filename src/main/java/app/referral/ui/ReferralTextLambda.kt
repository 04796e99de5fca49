/*
 * Function object that calls either the reward amount chip or a pull-to-refresh composable again.
 * It holds one untyped value whose expected type depends on variant.
 */
package app.referral.ui

import androidx.compose.material3.pulltorefresh.PullToRefreshKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.referral.referralRewardAmountChip

internal class ReferralTextLambda(
    private val value: Any,
    private val amount: Long,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    /**
     * value must be a String for variant 0 and a () -> Unit for any other variant. A mismatch
     * fails with ClassCastException when invoke runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        when (this.variant) {
            0 -> referralRewardAmountChip(this.value as String, this.amount, composer, updateChangedFlags(this.flags or 1))
            else -> PullToRefreshKt.a(this.value as () -> Unit, this.amount, composer, updateChangedFlags(this.flags or 1))
        }
    }
}
