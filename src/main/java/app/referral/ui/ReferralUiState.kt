package app.referral.ui

/**
 * The code and the stats each have their own loading flag and nullable error message.
 */
data class ReferralUiState(
    val referralCode: String,
    val rewardedInvites: List<Any>,
    val isCodeLoading: Boolean,
    val isStatsLoading: Boolean,
    val codeErrorMessage: String?,
    val statsErrorMessage: String?
)
