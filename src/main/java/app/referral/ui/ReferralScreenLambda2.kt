/*
 * Function object that calls one of four row or card composables again with a title, a subtitle,
 * an enabled flag and a click action. variant 0 selects referralRetryRow, 1 selects
 * showDefaultPaymentMethodCard, 2 selects showParkingRow and any other value selects
 * showReadinessRow. Each receives the stored flags, with the lowest bit set, through
 * updateChangedFlags.
 */
package app.referral.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.cars.showDefaultPaymentMethodCard
import ir.ralbeto.app.ui.features.cars.showParkingRow
import ir.ralbeto.app.ui.features.parkings.location.showReadinessRow
import ir.ralbeto.app.ui.features.referral.referralRetryRow

/**
 * The primary constructor is public, so callers can pick any of the four variants directly.
 */
internal class ReferralScreenLambda2(
    private val title: String,
    private val subtitle: String,
    private val enabled: Boolean,
    private val content: () -> Unit,
    private val flags: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    /**
     * This constructor swaps enabled and subtitle in its parameter list and always builds variant
     * 3, which reaches the else branch and shows showReadinessRow.
     */
    constructor(title: String, enabled: Boolean, subtitle: String, content: () -> Unit, flags: Int) :
        this(title, subtitle, enabled, content, flags, 3)

    override fun invoke(composer: Composer, changed: Int) {
        when (this.variant) {
            0 -> referralRetryRow(this.title, this.subtitle, this.enabled, this.content, composer, updateChangedFlags(this.flags or 1))
            1 -> showDefaultPaymentMethodCard(this.title, this.subtitle, this.enabled, this.content, composer, updateChangedFlags(this.flags or 1))
            2 -> showParkingRow(this.title, this.subtitle, this.enabled, this.content, composer, updateChangedFlags(this.flags or 1))
            else -> showReadinessRow(this.title, this.subtitle, this.enabled, this.content, composer, updateChangedFlags(this.flags or 1))
        }
    }
}
