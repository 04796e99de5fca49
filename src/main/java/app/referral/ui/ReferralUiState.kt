package app.referral.ui

import referral.ReferralRewardItem

/**
 * The code and the stats each have their own loading flag and nullable error message.
 */
data class ReferralUiState(
    val referralCode: String,
    val rewardedInvites: List<ReferralRewardItem>,
    val isCodeLoading: Boolean,
    val isStatsLoading: Boolean,
    val codeErrorMessage: String?,
    val statsErrorMessage: String?
) {
    // The screen shows one loading and one error state for both reads.
    val isLoading: Boolean
        get() = isCodeLoading || isStatsLoading

    val errorMessage: String?
        get() = codeErrorMessage ?: statsErrorMessage
}
