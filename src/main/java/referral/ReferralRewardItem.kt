package referral

/** One invited user as the referral screen lists them: their mobile and the reward it earned. */
data class ReferralRewardItem(
    val mobile: String,
    val amount: Long,
)
