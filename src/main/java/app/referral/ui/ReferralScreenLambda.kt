/*
 * Holds every argument of referralInvitationTicket and re-invokes it with the Composer it is
 * given, so the ticket can be recomposed with the values captured at creation. The three callbacks
 * are passed through in the same order, first to third, and none of them is called here.
 */
package app.referral.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import ir.ralbeto.app.ui.features.referral.referralInvitationTicket
import kotlin.jvm.internal.Lambda

class ReferralScreenLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    val referralCode: String
    val message: String
    val isCodeLoading: Boolean
    val isStatsLoading: Boolean
    val codeErrorMessage: String
    val first: () -> Unit
    val second: () -> Unit
    val third: () -> Unit
    val changed: Int

    constructor(
        referralCode: String,
        message: String,
        isCodeLoading: Boolean,
        isStatsLoading: Boolean,
        codeErrorMessage: String,
        first: () -> Unit,
        second: () -> Unit,
        third: () -> Unit,
        changed: Int
    ) : super(2) {
        this.referralCode = referralCode
        this.message = message
        this.isCodeLoading = isCodeLoading
        this.isStatsLoading = isStatsLoading
        this.codeErrorMessage = codeErrorMessage
        this.first = first
        this.second = second
        this.third = third
        this.changed = changed
    }

    override fun invoke(p1: Composer, p2: Int) {
        // The Int argument of invoke is unused. The stored changed mask, with its lowest bit set,
        // goes through updateChangedFlags instead.
        referralInvitationTicket(
            referralCode, message, isCodeLoading, isStatsLoading, codeErrorMessage,
            first, second, third, p1, updateChangedFlags(changed or 1)
        )
    }
}
