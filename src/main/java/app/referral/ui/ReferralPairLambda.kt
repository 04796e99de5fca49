/*
 * Function object that calls one of two composables again with the modifier, three strings and two
 * flag values it captured. The variant is fixed by which public constructor is used. Variant 0
 * selects referralRewardAmount and variant 1 selects ParkingDuration, and both receive the same
 * argument order.
 */
package app.referral.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import ir.ralbeto.app.ui.features.cars.ParkingDuration
import ir.ralbeto.app.ui.features.referral.referralRewardAmount

internal class ReferralPairLambda private constructor(
    private val state: Modifier,
    private val title: String,
    private val subtitle: String,
    private val label: String,
    private val flags: Int,
    private val changed: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {

    constructor(state: Modifier, title: String, subtitle: String, label: String, flags: Int, changed: Int) :
        this(state, title, subtitle, label, flags, changed, 0)

    /**
     * This constructor takes the same values in a different parameter order and sets variant 1.
     */
    constructor(title: String, subtitle: String, label: String, state: Modifier, flags: Int, changed: Int) :
        this(state, title, subtitle, label, flags, changed, 1)

    override fun invoke(composer: Composer, changed: Int) {
        when (this.variant) {
            // flags has its lowest bit set before updateChangedFlags. The changed parameter of
            // invoke is ignored, and the captured this.changed is passed as the last argument.
            0 -> referralRewardAmount(this.state, this.title, this.subtitle, this.label, composer, updateChangedFlags(this.flags or 1), this.changed)
            else -> ParkingDuration(this.state, this.title, this.subtitle, this.label, composer, updateChangedFlags(this.flags or 1), this.changed)
        }
    }
}
